// Stand-in for the ironSource (LevelPlay) mediation SDK, which is not served here: a rewarded placement.
package com.ironsource.mediationsdk.model;

public class Placement {

    private final int placementId;

    public Placement(int placementId) {
        this.placementId = placementId;
    }

    public int getPlacementId() {
        return placementId;
    }
}
