package com.valrarix.PersianHokm;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw lists; callers store Integer card values in both and cast them back.
 */
public class CardList {
	public List cards;
	public List played;

	public CardList() {
		cards = new ArrayList();
		played = new ArrayList();
	}
}
