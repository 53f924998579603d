/*
 * Holds one contact's name, phone, email, address and an integer code, plus an optional bitmap,
 * and converts the text fields to and from one string with "fen" between the fields.
 */
package com.welreren.scard.utils;

import android.graphics.Bitmap;

public class Card {
    private String Address;
    private int Code;
    private String Email;
    private String Name;
    private String PhoneNumber;
    private Bitmap image;

    public Card(String Name, String PhoneNumber, String Email, String Address, int Code) {
        this.Name = Name;
        this.PhoneNumber = PhoneNumber;
        this.Email = Email;
        this.Address = Address;
        this.Code = Code;
    }

    public String printName() {
        return this.Name;
    }

    public String printPhoneNumber() {
        return this.PhoneNumber;
    }

    public int printCode() {
        return this.Code;
    }

    public static Card toCard(String str) {
        // The input needs at least five parts and the fifth must parse as an int, or this throws;
        // the last character of the first and fourth parts is dropped, so
        // "Ann1fen555fenaefenStreet2fen7" gives name "Ann" and address "Street".
        String[] tmp = str.split("fen");
        return new Card(tmp[0].substring(0, tmp[0].length() - 1), tmp[1], tmp[2], tmp[3].substring(0, tmp[3].length() - 1), Integer.parseInt(tmp[4]));
    }

    @Override
    public String toString() {
        // The image is not part of the string, so a Card built by toCard has none.
        return this.Name + "fen" + this.PhoneNumber + "fen" + this.Email + "fen" + this.Address + "fen" + this.Code;
    }

    public String printEmail() {
        return this.Email;
    }

    public String printAdd() {
        return this.Address;
    }

    public Bitmap printImage() {
        return this.image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
