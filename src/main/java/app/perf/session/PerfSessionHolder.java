/*
 * Wraps a performance session id, a gauges flag and a clock value taken at creation, and can
 * travel through a Parcel. create removes hyphens from the id and sets the flag by random sampling
 * against the performance config. toPerfSession builds a PerfSession that is marked for gauges and
 * system events only when the flag is set. toSessionArray converts a list of holders in one pass,
 * and isOlderThanMaxAge reads the clock in microseconds and compares the age, in whole minutes,
 * with a configured limit.
 */
package app.perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.perf.v1.PerfSession;
import com.google.firebase.perf.v1.SessionVerbosity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import s8.a_2;
import s8.l_2;

public class PerfSessionHolder implements Parcelable {
    /**
     * Required by Parcelable. createFromParcel rebuilds a holder through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PerfSessionHolder> CREATOR = new Parcelable.Creator<PerfSessionHolder>() {

        @Override // android.os.Parcelable.Creator
        public PerfSessionHolder createFromParcel(Parcel in) {
            return new PerfSessionHolder(in);
        }

        @Override // android.os.Parcelable.Creator
        public PerfSessionHolder[] newArray(int size) {
            return new PerfSessionHolder[size];
        }
    };
    private boolean gaugesEnabled;
    private final String sessionId;
    private final l_2 sessionClock;

    // Converts the holders to sessions; the first later session with gauges enabled is moved to the front.
    public static PerfSession[] toSessionArray(List sessionList) {
        // An empty list gives null rather than an empty array.
        if (sessionList.isEmpty()) {
            return null;
        }
        PerfSession[] sessionArray = new PerfSession[sessionList.size()];
        PerfSession firstSession = ((PerfSessionHolder) sessionList.get(0)).toPerfSession();
        boolean gaugeSessionAdded = false;
        // Example: holders [A, B, C, D] where only C and D have gauges give [C, B, A, D]. C swaps
        // with A at index 2, and D keeps its place. If only A had gauges, nothing moves.
        for (int i = 1; i < sessionList.size(); i++) {
            PerfSession session = ((PerfSessionHolder) sessionList.get(i)).toPerfSession();
            if (!gaugeSessionAdded && ((PerfSessionHolder) sessionList.get(i)).hasGauges()) {
                sessionArray[0] = session;
                sessionArray[i] = firstSession;
                gaugeSessionAdded = true;
            } else {
                sessionArray[i] = session;
            }
        }
        if (!gaugeSessionAdded) {
            sessionArray[0] = firstSession;
        }
        return sessionArray;
    }

    public static PerfSessionHolder create(String sessionId2) {
        // Example: "ab-12-cd" becomes "ab12cd".
        String sessionId3 = sessionId2.replace("-", "");
        PerfSessionHolder session = new PerfSessionHolder(sessionId3, new a_2());
        session.setGaugesEnabled(shouldCollect());
        return session;
    }

    public static boolean shouldCollect() {
        com.google.firebase.perf.config.a_2 config = com.google.firebase.perf.config.a_2.g();
        // Returns true only when config.K() is true and a random draw in [0, 1) falls below
        // config.D(). For example, if D() gives 0.25, about one session in four collects gauges.
        return config.K() && Math.random() < config.D();
    }

    public PerfSession toPerfSession() {
        PerfSession.Builder builder = PerfSession.newBuilder().setSessionId(this.sessionId);
        if (this.gaugesEnabled) {
            builder.addSessionVerbosity(SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS);
        }
        return builder.build();
    }

    public l_2 getClock() {
        return this.sessionClock;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean isGaugesEnabled() {
        return this.gaugesEnabled;
    }

    public boolean isOlderThanMaxAge() {
        // TimeUnit truncates, so a reading of 150,000,000 microseconds counts as 2 minutes. The
        // session counts as older only when it is strictly above the limit.
        return TimeUnit.MICROSECONDS.toMinutes(this.sessionClock.c()) > com.google.firebase.perf.config.a_2.g().A();
    }

    public boolean hasGauges() {
        return this.gaugesEnabled;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setGaugesEnabled(boolean gaugesEnabled2) {
        this.gaugesEnabled = gaugesEnabled2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor must read back the same
        // way: string, byte, then parcelable.
        dest.writeString(this.sessionId);
        dest.writeByte(this.gaugesEnabled ? (byte) 1 : 0);
        dest.writeParcelable(this.sessionClock, 0);
    }

    /**
     * Keeps the result of clock.a(), not the argument itself. The gauges flag starts false until
     * setGaugesEnabled is called.
     */
    public PerfSessionHolder(String sessionId2, a_2 clock) {
        this.gaugesEnabled = false;
        this.sessionId = sessionId2;
        this.sessionClock = clock.a();
    }

    private PerfSessionHolder(Parcel in) {
        this.gaugesEnabled = false;
        this.sessionId = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        this.gaugesEnabled = in.readByte() != 0;
        this.sessionClock = (l_2) in.readParcelable(l_2.class.getClassLoader());
    }
}
