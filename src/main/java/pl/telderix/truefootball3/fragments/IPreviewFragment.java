/*
 * Declares one callback, showPlayerInfo, which takes an integer team id.
 */
package pl.telderix.truefootball3.fragments;

public interface IPreviewFragment {
	public void showPlayerInfo(int teamId);
}
