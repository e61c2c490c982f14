package com.welrevio.nepalikoguide;

/**
 * A topic row of the grammar list, shown like a lesson row: the number is word1, the title word2.
 */
public class Item extends Rv implements ListItem {

    public Item(int image, String title, String number) {
        // Rv takes the number before the title, so the order swaps here.
        super(image, number, title);
    }
}
