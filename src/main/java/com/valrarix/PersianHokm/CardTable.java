package com.valrarix.PersianHokm;

public class CardTable {
	/**
	 * Four suits; played is 3 by 4, and leader stays -1 until set.
	 */
	public CardList[] hands = new CardList[4];
	boolean[][] played = new boolean[3][4];
	public int leader = -1;

	public CardTable() {
		this.hands[0] = new CardList();
		this.hands[1] = new CardList();
		this.hands[2] = new CardList();
		this.hands[3] = new CardList();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 4; c++) {
				this.played[r][c] = false;
			}
		}
	}

	// Find a suit other than the excluded one whose list holds exactly one card
	public int findSingletonSuit(int exclude) {
		for (int i = 0; i < 4; i++) {
			if (i != exclude && this.hands[i].cards.size() == 1) {
				return i;
			}
		}
		// Suits are checked in order 0 to 3, so the lowest match wins; -1 means none.
		return -1;
	}

	public void reset() {
		for (int i = 0; i < 4; i++) {
			this.hands[i].cards.clear();
			this.hands[i].played.clear();
		}
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 4; c++) {
				this.played[r][c] = false;
			}
		}
		this.leader = -1;
	}

	void addCard(int suit, int cardIndex) {
		// Maps the index to rank 2..14: remainder 1 becomes 14 and 0 becomes 13. For example, 14
		// gives 14, 26 gives 13 and 15 gives 2.
		int val = cardIndex % 13;
		if (val == 1)
			val = 14;
		else if (val == 0)
			val = 13;
		this.hands[suit].cards.add(val);
	}

	public int strongestSuit() {
		int[] scores = new int[4];
		for (int suit = 0; suit < 4; suit++) {
			scores[suit] = 0;
			for (int k = 0; k < this.hands[suit].cards.size(); k++) {
				scores[suit] += this.hands[suit].cards.get(k);
			}
		}
		// Sums each suit's values. A tie keeps the lower suit within each pair, then the first
		// pair; empty hands give suit 0.
		int best = (scores[0] >= scores[1]) ? 0 : 1;
		int nextBest = (scores[2] >= scores[3]) ? 2 : 3;
		if (scores[best] < scores[nextBest])
			best = nextBest;
		return best;
	}

	public int lastAceValue(int suit) {
		// Throws if played or cards is empty; returns -1 unless the last played value is 14.
		if (this.hands[suit].played.get(this.hands[suit].played.size() - 1) == 14) {
			return this.hands[suit].cards.get(this.hands[suit].cards.size() - 1);
		}
		return -1;
	}

	public void addCardFromDeck(int deckIndex) {
		// Each block of 13 indices goes to one suit, so 27 gives suit 2 rank 14; indices outside
		// 1..52 are ignored.
		if (deckIndex >= 1 && deckIndex <= 13)
			addCard(0, deckIndex);
		else if (deckIndex >= 14 && deckIndex <= 26)
			addCard(1, deckIndex);
		else if (deckIndex >= 27 && deckIndex <= 39)
			addCard(2, deckIndex);
		else if (deckIndex >= 40 && deckIndex <= 52)
			addCard(3, deckIndex);
	}
}
