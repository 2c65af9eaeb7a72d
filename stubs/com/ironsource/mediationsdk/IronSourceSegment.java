// Stand-in for the ironSource (LevelPlay) mediation SDK, which is not served here: user segment data.
package com.ironsource.mediationsdk;

public final class IronSourceSegment {

    private int age;
    private String gender;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
