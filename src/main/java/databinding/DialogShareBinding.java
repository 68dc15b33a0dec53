package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ids.LayoutIds;
import ids.ViewIds;

/**
 * View binding of the special-offer bottom dialog of the created-PDF screen (layout
 * dialog_share_offer): four offer texts, an HH:MM:SS countdown of single digits and two buttons.
 */
public final class DialogShareBinding {
    private final View rootView;
    public final View laterButton;
    public final View buyButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView footerText;
    public final CountdownBinding countdown;

    private DialogShareBinding(View rootView) {
        this.rootView = rootView;
        laterButton = rootView.findViewById(ViewIds.later_button);
        buyButton = rootView.findViewById(ViewIds.buy_button);
        titleText = rootView.findViewById(ViewIds.title_text);
        subtitleText = rootView.findViewById(ViewIds.subtitle_text);
        detailText = rootView.findViewById(ViewIds.detail_text);
        footerText = rootView.findViewById(ViewIds.footer_text);
        countdown = new CountdownBinding(rootView);
    }

    public static DialogShareBinding inflate(LayoutInflater inflater) {
        return new DialogShareBinding(inflater.inflate(LayoutIds.dialog_share_offer, null, false));
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The six digits of the countdown.
     */
    public static final class CountdownBinding {
        public final TextView hourTens;
        public final TextView hourOnes;
        public final TextView minuteTens;
        public final TextView minuteOnes;
        public final TextView secondTens;
        public final TextView secondOnes;

        CountdownBinding(View rootView) {
            hourTens = rootView.findViewById(ViewIds.hour_tens);
            hourOnes = rootView.findViewById(ViewIds.hour_ones);
            minuteTens = rootView.findViewById(ViewIds.minute_tens);
            minuteOnes = rootView.findViewById(ViewIds.minute_ones);
            secondTens = rootView.findViewById(ViewIds.second_tens);
            secondOnes = rootView.findViewById(ViewIds.second_ones);
        }
    }
}
