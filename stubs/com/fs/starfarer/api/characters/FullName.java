/* Stand-in for the game's FullName: a character's name. */
package com.fs.starfarer.api.characters;

public class FullName {
    /**
     * Only MALE and ANY exist here; the game's Gender also has FEMALE.
     */
    public enum Gender { MALE, ANY }

    private String first;
    private String last;
    private Gender gender;

    public FullName(String first, String last, Gender gender) {
        this.first = first;
        this.last = last;
        this.gender = gender;
    }

    public void setFirst(String first) { this.first = first; }
    public void setLast(String last) { this.last = last; }
    public void setGender(Gender gender) { this.gender = gender; }
    public String getFullName() { return (first + " " + last).trim(); }
}
