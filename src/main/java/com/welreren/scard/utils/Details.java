/*
 * Holds one row of the details table: the save group, the contact fields and the image decoded
 * from the stored bytes.
 */
package com.welreren.scard.utils;

import android.graphics.Bitmap;

public class Details {
    String address;
    String email;
    public Bitmap image;
    String name;
    String phonenum;
    String saveGroup;

    public Details(String saveGroup, String name, String phonenum, String address, String email, Bitmap image) {
        this.saveGroup = saveGroup;
        this.name = name;
        this.phonenum = phonenum;
        this.address = address;
        this.email = email;
        this.image = image;
    }

    @Override
    public String toString() {
        // Fields are joined with no separator and the image is left out, so "g1", "Ann" and "555"
        // start the result as "g1Ann555".
        return this.saveGroup + this.name + this.phonenum + this.address + this.email;
    }

    public String getName() {
        return this.name;
    }

    public String getNum() {
        return this.phonenum;
    }

    public String getAdd() {
        return this.address;
    }

    public String getEmail() {
        return this.email;
    }

    public Bitmap getImage() {
        return this.image;
    }
}
