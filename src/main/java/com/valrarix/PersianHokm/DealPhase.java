/*
 * Names three deal states for the game as enum constants: montazerTaghsim, dakhelDast and bordha.
 */
package com.valrarix.PersianHokm;

public enum DealPhase {	montazerTaghsim,
					dakhelDast, bordha
}
