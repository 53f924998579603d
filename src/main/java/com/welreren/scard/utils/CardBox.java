/*
 * Keeps an ordered list of Cards and turns it into text in three ways: one string per card, one
 * string with "PPPPP" after each card, or the names joined by "fen".
 */
package com.welreren.scard.utils;

import java.util.ArrayList;
import java.util.List;

public class CardBox {
    private String ID;
    private List<Card> Cards = new ArrayList<>(30);

    public Card getCardAt(int index) {
        return this.Cards.get(index);
    }

    public boolean HaveID(String inputID) {
        return inputID.equals(this.ID);
    }

    /**
     * Card does not override equals, so contains compares references, and a second Card object
     * with the same fields is still added.
     */
    public boolean Insert(Card card) {
        return !this.Cards.contains(card) && this.Cards.add(card);
    }

    public void Clear() {
        this.Cards.clear();
    }

    public int size() {
        return this.Cards.size();
    }

    public String[] toStringArray() {
        // An empty box yields a one-element array holding an empty string, not an empty array.
        String[] ss = this.Cards.size() == 0 ? new String[]{""} : new String[this.Cards.size()];
        for (int i = 0; i < this.Cards.size(); i++) {
            Card c = this.Cards.get(i);
            ss[i] = c.toString();
        }
        return ss;
    }

    public String toOneString() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < this.Cards.size(); i++) {
            Card c = this.Cards.get(i);
            s.append(c.toString());
            // The separator follows every card, including the last, so two cards give
            // "c1PPPPPc2PPPPP".
            s.append("PPPPP");
        }
        return s.toString();
    }

    public String getAllName() {
        String s = "";
        if (this.Cards.size() != 0) {
            for (int i = 0; i < this.Cards.size(); i++) {
                // Names are joined with "fen" between them, which History.PrintName splits on.
                s = (i == 0 ? s : s + "fen") + this.Cards.get(i).printName();
            }
            return s;
        }
        return s;
    }
}
