/*
 * Keeps two static lists shared by the whole process, and each on* method walks its list in the
 * order listeners were added. A listener stays registered for the life of the process, because no
 * method removes one.
 */
package com.talvavia.facebook;

import java.util.LinkedList;

/**
 * Passes each login and logout event to every listener added.
 */
public class SessionEvents {
	/**
	 * Add listeners outside event delivery: adding one from inside a callback changes the list
	 * mid-loop, and LinkedList's iterator then throws ConcurrentModificationException.
	 */
	private static final LinkedList<AuthListener> authListeners = new LinkedList<AuthListener>();
	private static final LinkedList<LogoutListener> logoutListeners = new LinkedList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutFinish();
		}
	}

	public interface AuthListener {
		public void onAuthSucceed();
		public void onAuthFail(String error);
	}

	public interface LogoutListener {
		public void onLogoutBegin();
		public void onLogoutFinish();
	}
}
