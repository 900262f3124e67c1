package de.pritavio.GameAPI.highscore;

public interface HighscoreListener
{
	public void onStatus(String msg);

	public void onProgress(int perc);

	public void onResult(HighscoreTable result, int mode);

	public void onError(int error);
}
