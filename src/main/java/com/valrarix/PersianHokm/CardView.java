package com.valrarix.PersianHokm;

import android.content.Context;
import android.widget.ImageView;

public class CardView extends ImageView {
	public DealPhase	cardType;
	public int			row;
	public int			column;

	public CardView(Context context) {
		super(context);
		// New cards start as montazerTaghsim; row and column default to 0.
		cardType = DealPhase.montazerTaghsim;
	}
}
