/*
 * Holds the user's personal data as a plain bean of getters and setters, with no checks on any
 * value.
 */
package com.ibm.de.ish.photo.sdk.model;

/**
 * The user's personal data, stored in the User table.
 */
public class User {
    private int id;
    private String firstName;
    private String lastName;
    /**
     * Kept as a String, so no date format is enforced here; whatever text is stored comes back
     * unchanged.
     */
    private String dateOfBirth;
    private String vsnr;
    /**
     * Free text with no format or length check.
     */
    private String phoneNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getVsnr() {
        return vsnr;
    }

    public void setVsnr(String vsnr) {
        this.vsnr = vsnr;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
