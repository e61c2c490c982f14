package com.welrevio.nepalikoguide;

/**
 * One row of the grammar list: a Header or an Item.
 */
public interface ListItem {
}
