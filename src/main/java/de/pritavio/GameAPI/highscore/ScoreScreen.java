package de.pritavio.GameAPI.highscore;

/**
 * A screen that shows a HighscoreTable a view of rows at a time.
 */
public abstract class ScoreScreen
{
	public HighscoreTable table;

	/**
	 * Index of the first row in view
	 */
	public int scrollOffset;

	/**
	 * Index of the last row drawn, set by the screen while it paints
	 */
	public int lastRow;

	public ScoreScreen()
	{
	}

	public ScoreScreen(HighscoreTable table)
	{
		this.table = table;
	}

	public void setTable(HighscoreTable table)
	{
		this.table = table;
		scrollOffset = 0;
	}

	/**
	 * @return True if rows lie above the view.
	 */
	public boolean canScrollUp()
	{
		return scrollOffset > 0;
	}
}
