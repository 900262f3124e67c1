/*
 * Keeps up to MAX_ENTRIES highscore entries in a Vector ordered by points, highest first,
 * optionally backed by a RecordStorage named after the game. The game-name constructor loads every
 * stored record, attaches its record id and sorts. The no-argument constructor builds a table
 * without a store, as used for downloaded lists. insert places new entries and keeps the store in
 * step, while markSubmitted and saveEntry rewrite a single record by its id.
 */
package de.pritavio.GameAPI.highscore;

import java.util.Vector;

import de.pritavio.GameAPI.RecordStorage;

public class HighscoreTable
{

	public String gameName;

	public RecordStorage store;

	public static final int MAX_ENTRIES = 10;

	public Vector entries = new Vector(MAX_ENTRIES);

	private HighscoreEntry pendingEntry;

	public HighscoreTable(String gameName)
	{
		this.gameName = gameName;
		store = new RecordStorage(gameName);
		Vector strings = store.readAll();
		for (int i = 0; i < strings.size(); i++)
		{
			HighscoreEntry entry = new HighscoreEntry((String) strings.elementAt(i));
			// Pairs the i-th stored string with the i-th id from getIds.
			entry.id = ((Integer) store.getIds().elementAt(i)).intValue();
			entries.addElement(entry);
		}
		sort();
	}

	public HighscoreTable()
	{
	}

	/**
	 * Gives the rank a score would take without inserting it. With points 500, 300 and 100, a
	 * score of 300 ranks 2, since ties rank ahead. A score of 0 never ranks, and a full table
	 * holding only higher points gives -1.
	 */
	public int getRank(int score)
	{
		if (score == 0)
			return -1;
		if (entries.size() == 0)
			return 1;
		for (int i = 0; i < entries.size(); i++)
		{
			HighscoreEntry entry = (HighscoreEntry) entries.elementAt(i);
			if (entry.points <= score)
				return i + 1;
		}
		if (entries.size() < MAX_ENTRIES)
		{
			return entries.size() + 1;
		}
		return -1;
	}

	// Orders by points, then by record id, both descending
	public void sort()
	{
		for (int j = 0; j <= entries.size(); j++)
			for (int i = 0; i < entries.size() - 1; i++)
			{
				HighscoreEntry entry1 = (HighscoreEntry) entries.elementAt(i);
				HighscoreEntry entry2 = (HighscoreEntry) entries.elementAt(i + 1);
				// Adjacent entries are swapped when the later one has more points, or equal points
				// and a higher id.
				if (entry2.points > entry1.points || (entry2.points == entry1.points && entry2.id > entry1.id))
				{
					entries.setElementAt(entry2, i);
					entries.setElementAt(entry1, i + 1);
				}
			}
	}

	public int insert(HighscoreEntry newEntry)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			HighscoreEntry entry = (HighscoreEntry) entries.elementAt(i);
			if (entry.points <= newEntry.points)
			{
				// The new entry goes before the first entry with equal or fewer points. If that
				// pushes the size past MAX_ENTRIES the last entry is dropped, and the whole store
				// is rewritten so the ids follow the new order.
				entries.insertElementAt(newEntry, i);
				if (entries.size() > MAX_ENTRIES)
					entries.removeElementAt(entries.size() - 1);
				if (store != null)
				{
					rebuildStore(entries);
				}
				return i + 1;
			}
		}
		if (entries.size() < MAX_ENTRIES)
		{
			entries.addElement(newEntry);
			if (store != null)
			{
				// Appending at the end adds a single record instead of rebuilding the store.
				newEntry.id = store.addRecord(newEntry.toString());
			}
			return entries.size();
		}
		return -1;
	}

	// Marks the entry as submitted and persists it
	public void markSubmitted(HighscoreEntry score)
	{
		score.submitted = true;
		saveEntry(score);
	}

	public void rebuildStore(Vector entries)
	{
		store.delete();
		store = new RecordStorage(gameName);
		// Last entry first, so that the first one gets the highest id and sort keeps ties in order
		for (int i = entries.size() - 1; i >= 0; i--)
		{
			HighscoreEntry score = (HighscoreEntry) entries.elementAt(i);
			score.id = store.addRecordAndTrack(score.toString());
		}
	}

	public void saveEntry(HighscoreEntry score)
	{
		// Requires a store and an id obtained when the entry was loaded or stored.
		store.updateRecord(score.id, score.toString());
	}
}
