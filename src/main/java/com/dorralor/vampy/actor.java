package com.dorralor.vampy;

/**
 * A character: processed once a frame, drawn by its feet, and able to say a line above itself.
 */
abstract class actor extends sprite
{
	int id, font;
	PEString[] msg;
	int msgTime;
	boolean processed;

	actor(int _id, int _font)
	{
		super(null, 0, 0, null, null, null);
		id = _id;
		font = _font;
	}

	void unprocessed()
	{
		processed = false;
	}

	void process()
	{
		if(processed)return;
		processed = true;
		act();
	}

	abstract void act();

	void showActorMsg(int msgId)
	{
		msg = myEngine.getText(msgId).getInRows(gs.trValue(300), ' ', gameFonts[font]);
		msgTime = msg.length > 1 ? msgTime_l : msgTime_m;
	}

	void paintActorMsg()
	{
		if(msgTime <= 0)return;
		msgTime--;
		if(myRoom == null || room.target == null || room.target.myRoom != myRoom)return;
		gs.fullClip();
		gs.setFont(gameFonts[font]);
		gs.setPaintEffect(1);
		gs.drawText(msg, gs.trValueX(x), gs.trValueY(y - 80), 8);
		gs.setPaintEffect(0);
	}
}
