/* Stand-in for Google Mobile Ads (AdMob): only the members the project calls. It serves no ad; every load reports its failure to the listener given. */
package com.google.ads.mediation.admob;

/** Named only as the key of a request's network extras. */
public final class AdMobAdapter {
}
