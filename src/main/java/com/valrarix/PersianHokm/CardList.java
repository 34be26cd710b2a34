package com.valrarix.PersianHokm;

import java.util.ArrayList;
import java.util.List;

/**
 * Integer card values, as callers read them back.
 */
public class CardList {
	public List<Integer> cards;
	public List<Integer> played;

	public CardList() {
		cards = new ArrayList<>();
		played = new ArrayList<>();
	}
}
