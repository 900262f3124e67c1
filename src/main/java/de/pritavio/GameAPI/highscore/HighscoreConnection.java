/*
 * Runs highscore uploads and downloads on a background thread against a server at baseUrl,
 * reporting status, progress, rank and results to a HighscoreListener. Each start method stores
 * the game name and count, picks a mode, clears the cancel flag and starts a worker that performs
 * one request and ends. Fetches build a URL from the mode, suffix and count, read the body with
 * httpGet and turn its lines into a HighscoreTable. An add sends the first entry of the local
 * table and marks it submitted once the server answers with a number. setListener must be called
 * before any start or cancel.
 */
package de.pritavio.GameAPI.highscore;

import java.io.IOException;
import java.io.InputStream;
import java.util.NoSuchElementException;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public abstract class HighscoreConnection extends ScoreScreen implements Runnable
{

	/**
	 * Mode codes are passed back with results; -1 is sent as the mode when a fetch fails with an
	 * I/O error.
	 */
	public static int MODE_ADD = 1;
	public static int MODE_GET = 2;
	public static int MODE_GET_TODAY = 3;
	public static int MODE_GET_LAST = 4;
	int mode;

	/**
	 * Status texts handed to onStatus; they are public and static so a game can replace them for
	 * all connections.
	 */
	public static String msgConnect = "Connect";
	public static String msgOpen = "Open";
	public static String msgClose = "Close";
	public static String msgAbort = "Abbort";
	public static String msgParse = "Parse";
	public static String msgFailed = "Failed";
	public static String msgFinished = "Finished";
	public static String msgForbidden = "Forbidden";
	public static String msgListEmpty = "List Empty";
	public static String msgTopScoreUsed = "TopScrore used";
	public static String msgReceive = "Receive";

	String baseUrl;

	HighscoreTable highscores;

	Thread worker;

	HighscoreListener listener;

	/**
	 * Volatile because cancel runs on a different thread than the worker that polls this flag
	 * between steps.
	 */
	private volatile boolean cancelled = false;

	String gameName;

	int number;

	String suffix;

	public HighscoreConnection(HighscoreTable table, String baseUrl, String suffix)
	{
		this.baseUrl = baseUrl;
		this.highscores = table;
		this.suffix = suffix;
	}

	public void setListener(HighscoreListener l)
	{
		this.listener = l;
	}

	public void startAdd(String gameName)
	{
		this.gameName = gameName;
		mode = MODE_ADD;
		cancelled = false;
		worker = new Thread(this);
		worker.start();
	}

	public void startGet(String gameName, int number)
	{
		this.gameName = gameName;
		this.number = number;
		mode = MODE_GET;
		cancelled = false;
		worker = new Thread(this);
		worker.setPriority(Thread.MIN_PRIORITY);
		worker.start();
	}

	public void startGetToday(String gameName, int number)
	{
		this.gameName = gameName;
		this.number = number;
		mode = MODE_GET_TODAY;
		cancelled = false;
		worker = new Thread(this);
		worker.start();
	}

	public void startGetLast(String gameName, int number)
	{
		this.gameName = gameName;
		this.number = number;
		mode = MODE_GET_LAST;
		cancelled = false;
		worker = new Thread(this);
		worker.start();
	}

	public void cancel()
	{
		cancelled = true;
		listener.onStatus(msgAbort);
		listener.onProgress(100);
	}

	public void run()
	{
		Thread thisThread = Thread.currentThread();
		// The body runs once, because it ends by clearing worker, which makes this condition
		// false.
		while (worker == thisThread)
		{
			if (mode == MODE_ADD)
			{
				try
				{
					// Only the first entry of the local table is uploaded; an empty table is
					// reported as rank -1.
					submitScore((HighscoreEntry) highscores.entries.firstElement());
				} catch (NoSuchElementException e)
				{
					listener.onStatus(msgListEmpty);
					listener.onRank(-1);
				}
			} else
			{
				if (mode == MODE_GET)
				{
					fetchList(number);
				} else
				{
					if (mode == MODE_GET_TODAY)
					{
						fetchToday(number);
					} else
					{
						if (mode == MODE_GET_LAST)
						{
							fetchLast(number);
						}
					}
				}
			}
			worker = null;
		}
	}

	private void fetchToday(int number)
	{
		try
		{
			String result = httpGet(baseUrl + "gettoday" + suffix + ".php?game=" + gameName + "&num=" + number + "&type=plain");
			// A cancelled request still returns here, but its text is dropped and onResult gets
			// null with the mode.
			if (cancelled)
			{
				listener.onResult(null, MODE_GET_TODAY);
			} else
			{
				listener.onStatus(msgParse);
				HighscoreTable table = parseList(result);
				listener.onResult(table, MODE_GET_TODAY);
			}

		} catch (IOException e)
		{
			listener.onStatus(msgFailed);
			listener.onResult(null, -1);
		}
	}

	private void fetchLast(int number)
	{
		try
		{
			String result = httpGet(baseUrl + "getlast" + suffix + ".php?game=" + gameName + "&num=" + number + "&type=plain");
			if (cancelled)
			{
				listener.onResult(null, MODE_GET_LAST);
			} else
			{
				listener.onStatus(msgParse);
				HighscoreTable table = parseList(result);
				listener.onResult(table, MODE_GET_LAST);
			}

		} catch (IOException e)
		{
			listener.onStatus(msgFailed);
			listener.onResult(null, -1);
		}
	}

	private void fetchList(int number)
	{
		try
		{
			String result = httpGet(baseUrl + "get" + suffix + ".php?game=" + gameName + "&num=" + number + "&type=plain");
			if (cancelled)
			{
				listener.onResult(null, MODE_GET);
			} else
			{
				listener.onStatus(msgParse);
				HighscoreTable table = parseList(result);
				listener.onResult(table, MODE_GET);
			}

		} catch (IOException e)
		{
			listener.onStatus(msgFailed);
			listener.onResult(null, -1);
		}
	}

	// Builds a table from newline-terminated entry lines
	private HighscoreTable parseList(String result)
	{
		if (result == null)
			return null;
		int nlines = 0;
		// Lines are counted first so progress can be a percentage. Only newline-terminated lines
		// count, and any text after the last newline is ignored.
		for (int j = 0; j < result.length(); j++)
		{
			if (result.charAt(j) == '\n')
			{
				nlines++;
			}
		}
		HighscoreTable table = new HighscoreTable();
		int i = 0;
		listener.onProgress(0);
		// Inside this loop nlines is at least 1, so the division below is never by zero. With 4
		// lines, progress reports 25, 50, 75 and 100.
		while (result.indexOf("\n") != -1)
		{
			String entry = result.substring(0, result.indexOf("\n"));
			HighscoreEntry score = new HighscoreEntry(entry);
			table.entries.addElement(score);
			if (cancelled)
			{
				// On cancel, any entries parsed so far are discarded.
				return null;
			}
			result = result.substring(result.indexOf("\n") + 1);
			i++;
			listener.onProgress(i * 100 / nlines);
		}
		listener.onProgress(100);
		listener.onStatus(HighscoreConnection.msgFinished);
		return table;
	}

	private void submitScore(HighscoreEntry score)
	{

		// An entry already submitted is not sent again; the listener gets msgTopScoreUsed and rank
		// -1.
		if (!score.submitted)
		{
			try
			{
				String url = "";
				if (score.location != null)
				{
					// Name and location are form-encoded, while the game name and points go into
					// the URL as they are.
					url = baseUrl + "add.php?game=" + gameName + "&name=" + urlEncode(score.name) + "&score=" + score.points + "&location="
							+ urlEncode(score.location);
				} else
				{
					url = baseUrl + "add.php?game=" + gameName + "&name=" + urlEncode(score.name) + "&score=" + score.points;
				}
				String resp = httpGet(url);
				try
				{
					// The server answers with the rank as a number. Any other text, including a
					// NumberFormatException from parsing, ends in the catch below and is shown as
					// status.
					int rankValue = Integer.parseInt(resp);
					listener.onRank(rankValue);
					// The entry is marked only after a numeric answer, so a failed upload leaves
					// it eligible to send again.
					highscores.markSubmitted(score);
					return;
				} catch (IllegalArgumentException ee)
				{
					listener.onStatus(resp);
					listener.onRank(-1);
					return;
				}
			} catch (IOException e)
			{
				listener.onStatus(msgFailed);
				listener.onRank(-1);
				return;
			} catch (NoSuchElementException e)
			{
				listener.onStatus(msgListEmpty);
				listener.onRank(-1);
				return;
			}
		} else
		{
			listener.onStatus(msgTopScoreUsed);
			listener.onRank(-1);
			return;
		}
	}

	// Reads as many bytes as the server announces in its content length
	private String httpGet(String url) throws IOException
	{
		HttpConnection c = null;
		InputStream is = null;
		int ch;
		StringBuffer b = new StringBuffer();
		try
		{
			listener.onStatus(msgConnect);
			c = (HttpConnection) Connector.open(url);
			listener.onStatus(msgOpen);
			is = ((InputConnection) c).openInputStream();
			if (cancelled)
			{
				return null;
			}
			listener.onStatus(msgReceive);
			listener.onProgress(0);
			// One byte is read ahead: each pass appends the previously read byte, then reads the
			// next, so exactly l bytes are appended.
			ch = is.read();
			int i = 0;
			int l = (int) ((ContentConnection) c).getLength();
			// Without a content length the body is not read and null is returned.
			if (l == -1)
			{
				listener.onProgress(100);
				listener.onStatus("No Data");
				return null;
			}

			while (i < l)
			{
				b.append((char) ch);
				if (cancelled)
				{
					return null;
				}
				ch = is.read();
				// Progress uses the index before incrementing, e.g. l = 200 reports 0 up to 99,
				// and then 100 after the loop.
				listener.onProgress(i * 100 / l);
				i++;
			}
			listener.onProgress(100);
		} catch (SecurityException e)
		{
			listener.onStatus(msgForbidden);
			// Setting cancelled makes the caller drop the empty text returned below and report a
			// null result.
			cancelled = true;
		} finally
		{
			// Both the stream and the connection are closed on every exit, including the early
			// returns.
			if (!cancelled)
			{
				listener.onStatus(msgClose);
			}
			if (is != null)
			{
				is.close();
			}
			if (c != null)
			{
				c.close();
			}
		}
		return b.toString();
	}

	// Form-encodes the platform-default bytes of s
	private static String urlEncode(String s)
	{
		char c;
		byte[] utf8 = s.getBytes();
		String pre = "00";
		if (utf8 == null)
		{
			return "";
		}
		int len = utf8.length;
		StringBuffer sbuf = new StringBuffer(3 * len);
		for (int i = 0; i < len; i++)
		{
			// Masks to 0 to 255 so bytes above 127 are not sign-extended.
			c = (char) (utf8[i] & 0xFF);
			// Digits, ASCII letters, underscore and dot are kept as they are.
			if ((c >= 48 && c <= 57) || (c >= 97 && c <= 122) || (c >= 65 && c <= 90) || (c == 95) || (c == 46))
			{
				sbuf.append(c);
			} else if (c == ' ')
			{
				sbuf.append('+');
			} else
			{
				// Pads with zeros and keeps the last two hex digits, so '&' (0x26) becomes %26 and
				// the byte 0xE9 becomes %E9.
				String code = pre + Integer.toString(c & 0xff, 16);
				sbuf.append('%');
				sbuf.append(code.substring(code.length() - 2).toUpperCase());
			}
		}
		return sbuf.toString();
	}
}
