// Stand-in for AdMob: the AdMob mediation adapter, named as the key of a request's extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
