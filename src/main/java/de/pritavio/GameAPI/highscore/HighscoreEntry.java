package de.pritavio.GameAPI.highscore;

/**
 * One score. Its stored form, also a line of the high-score server's lists, is
 * points;name;submitted (0 or 1);rank;location, where the fields after the name may be left out.
 */
public class HighscoreEntry
{
	public int id;

	public int points;

	public String name;

	/**
	 * Rank given by the server, -1 if none
	 */
	public int rank = -1;

	public boolean submitted;

	public String location;

	public HighscoreEntry(int points, String name)
	{
		this.points = points;
		this.name = name;
	}

	public HighscoreEntry(String line)
	{
		String[] fields = new String[5];
		int start = 0;
		for (int i = 0; i < fields.length && start <= line.length(); i++)
		{
			int end = line.indexOf(';', start);
			if (end == -1)
				end = line.length();
			fields[i] = line.substring(start, end);
			start = end + 1;
		}
		points = Integer.parseInt(fields[0].trim());
		name = fields[1] == null ? "" : fields[1];
		submitted = "1".equals(fields[2]);
		if (fields[3] != null && fields[3].length() > 0)
			rank = Integer.parseInt(fields[3].trim());
		if (fields[4] != null && fields[4].length() > 0)
			location = fields[4];
	}

	public String toString()
	{
		return points + ";" + name + ";" + (submitted ? "1" : "0") + ";" + rank + ";"
				+ (location == null ? "" : location);
	}
}
