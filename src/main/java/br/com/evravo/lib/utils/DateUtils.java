package br.com.evravo.lib.utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

	/**
	 * @return the whole days from {@code inicio} to {@code fim}
	 */
	public static long getDateDifference(Date fim, Date inicio) {
		// toDays truncates toward zero: 36 hours gives 1, and fim 36 hours before inicio gives -1.
		return TimeUnit.MILLISECONDS.toDays(fim.getTime() - inicio.getTime());
	}
}
