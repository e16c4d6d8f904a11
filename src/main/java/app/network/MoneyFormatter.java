package app.network;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public class MoneyFormatter {
  // Converts an amount in cents to a plain decimal string, e.g. 1234 -> "12.34".
  @Nullable
  public static String formatCents(@Nullable Integer cents) {
    // A null amount passes through as null instead of being formatted.
    if (cents == null) return null;

    // Scale moves from 0 to 2, so negatives keep the sign: -5 becomes "-0.05", and 0 gives "0.00".
    BigDecimal money = new BigDecimal(cents.intValue()).movePointLeft(2);
    return money.toPlainString();
  }
}
