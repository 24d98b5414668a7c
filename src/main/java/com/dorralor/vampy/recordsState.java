/*
 * Loads the table from rs when built, inserts a score with addRecord and saves the table back at
 * once. It shows the table until a tap leads to state 3.
 */
package com.dorralor.vampy;

/**
 * State 6: the six best scores with their names, highest first, kept in rs.
 */
class recordsState extends myState
{
	int[] record_points = {3000, 2500, 2000, 1500, 1000, 500};
	String[] record_names = {"JON", "LUC", "VAM", "JON", "LUC", "VAM"};

	recordsState()
	{
		// The table is saved as name;points pairs for all six rows, in order, as addRecord writes
		// them.
		String saved = rs.getString("records", null);
		if(saved == null)return;
		String[] parts = saved.split(";");
		for(int i = 0; i < 6; i++)
		{
			record_names[i] = parts[i * 2];
			record_points[i] = Integer.parseInt(parts[i * 2 + 1]);
		}
	}

	/**
	 * Puts the score in its place, moving lower ones down, and saves the table. Returns its row,
	 * or -1 when it is below the sixth.
	 */
	int addRecord(String name, int points)
	{
		int i = 5;
		// A score equal to the sixth still enters, in the sixth row; ties go below the older
		// score.
		if(points < record_points[5])return -1;
		// Example: 1200 on the starting table moves 1000 down to the sixth row, stops at 1500 and
		// lands in row 4.
		for(; i > 0 && points > record_points[i - 1]; i--)
		{
			record_points[i] = record_points[i - 1];
			record_names[i] = record_names[i - 1];
		}
		record_points[i] = points;
		record_names[i] = name;
		StringBuilder sb = new StringBuilder();
		for(int j = 0; j < 6; j++)sb.append(record_names[j]).append(';').append(record_points[j]).append(';');
		rs.putString("records", sb.toString());
		return i;
	}

	public void init()
	{
		myEngine.waitUntilNOTouchActions();
		paintAll = true;
	}

	public void process()
	{
		if(myEngine.touchAction >= 2)
		{
			myEngine.waitUntilNOTouchActions();
			changeState(3);
		}
	}

	public void paint()
	{
		paintBlackScreen();
		gs.setFont(gameFonts[RECORDS_FONT]);
		int rowH = gs.trValue(56);
		gs.drawText(myEngine.getText(R.string.TEXT_RECORDS), gs.midScreenWidth, gs.trValue(40), 5);
		for(int i = 0; i < 6; i++)
		{
			int y = gs.trValue(110) + i * rowH;
			gs.drawText(new PEString(record_names[i]), gs.midScreenWidth - gs.trValue(150), y, 0);
			gs.drawText(new PEString(String.valueOf(record_points[i])), gs.midScreenWidth + gs.trValue(150), y, 1);
		}
	}
}
