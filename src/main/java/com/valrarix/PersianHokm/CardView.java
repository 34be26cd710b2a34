package com.valrarix.PersianHokm;

import android.content.Context;
import android.widget.ImageView;

public class CardView extends ImageView {
	public DealPhase	cardType;
	public int			suit;
	public int			rank;

	public CardView(Context context) {
		super(context);
		// New cards start as montazerTaghsim; suit and rank default to 0.
		cardType = DealPhase.montazerTaghsim;
	}
}
