/*
 * Callbacks through which highscore transfers report status, rank, results and progress.
 */
package de.pritavio.GameAPI.highscore;

public interface HighscoreListener
{
	public void onStatus(String msg);

	public void onRank(int rank);

	public void onResult(HighscoreTable result, int mode);

	public void onProgress(int percent);
}
