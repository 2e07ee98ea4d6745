/*
 * Tracks failed logins in a map kept in memory and keyed by login; synchronized methods guard the
 * map across threads. A login locks on its maxFailures-th failure in a row and stays locked until
 * lockedUntil passes. The first isLocked call after that removes its entry, so counting starts
 * again from zero.
 */
package br.com.evravo.lib.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Locks a login for {@code lockSeconds} once it has failed {@code maxFailures}
 * times in a row; a successful authentication clears its failures.
 */
public class LockoutService implements ILockoutService {

	private final int maxFailures;
	private final long lockMillis;
	private final Map<String, Failures> failures = new HashMap<String, Failures>();

	public LockoutService(int maxFailures, long lockSeconds) {
		this.maxFailures = maxFailures;
		this.lockMillis = lockSeconds * 1000L;
	}

	@Override
	public synchronized boolean isLocked(String login) {
		Failures f = failures.get(login);
		if (f == null || f.lockedUntil == 0L) {
			return false;
		}
		if (System.currentTimeMillis() < f.lockedUntil) {
			return true;
		}
		failures.remove(login);
		return false;
	}

	@Override
	public synchronized void registerAuthFailure(String login) {
		Failures f = failures.get(login);
		if (f == null) {
			f = new Failures();
			failures.put(login, f);
		}
		f.count++;
		// With maxFailures 5 and 300 lock seconds, the fifth failure sets lockedUntil to now plus
		// 300000 ms, and each failure after that pushes it later again.
		if (f.count >= maxFailures) {
			f.lockedUntil = System.currentTimeMillis() + lockMillis;
		}
	}

	@Override
	public synchronized void registerAuthSuccess(String login) {
		failures.remove(login);
	}

	private static class Failures {
		private int count;
		private long lockedUntil;
	}
}
