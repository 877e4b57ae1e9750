/*
 * Holds one script file's events, loaded from JSON into a table keyed by each event's "eventID"
 * header, and moves them through their status steps. run picks one event or all of them. An event
 * goes from STATUS_READY to STATUS_GO once the parser's checkIn accepts it, then runs its orders,
 * which come back through parse to the same parser. On STATUS_END it gets checkOut and an optional
 * reset.
 */
package com.sg.melvovan.core.script;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.sg.melvovan.core.util.GRes;

import java.util.Iterator;

/**
 * 基本脚本
 */
public final class GScript {

	private String packName; // 包名

	ObjectMap<String, GEvent> eventTable = new ObjectMap<String, GEvent>();// 存储事件的表

	private int eventType; // 事件类型

	private GParser parser;

	public GScript(String fileName, int eventType, GParser parser) {
		this.eventType = eventType;
		// load runs before parser is assigned, so the parser field is still null while the events
		// are being built.
		load(fileName);
		this.parser = parser;
	}

	/**
	 * 获取脚本事件类型
	 * @return
	 */
	protected int getEventType() {
		return eventType;
	}

	public String getPackName() {
		return packName;
	}

	/**
	 * 获取事件数量
	 * @return
	 */
	public int getEventSize() {
		return eventTable.size;
	}

	/**
	 * 获得一条事件
	 * @param eventID
	 * @return
	 */
	public GEvent getEvent(String eventID) {
		return eventTable.get(eventID);
	}

	/**
	 * 检查事件状态
	 */
	public boolean checkEventStatus(String eventID, int status) {
		GEvent e = getEvent(eventID);
		// An unknown ID counts as not having the status.
		return e != null && e.getStatus() == status;
	}

	/**
	 * 自动重置事件状态
	 * @param eventID
	 */
	public void setEventAutoReset(String eventID, boolean isAutoReset) {
		if (eventID == null) {
			Iterator<GEvent> i = eventTable.values().iterator();
			while (i.hasNext()) {
				i.next().setAutoReset(isAutoReset);
			}
			return;
		}
		GEvent event = getEvent(eventID);
		if (event != null) {
			event.setAutoReset(isAutoReset);
		}
	}

	/**
	 * 运行一条事件
	 * @param event 事件
	 */
	private void runEvent(Object tag, GEvent event) {

		// Events at STATUS_END are skipped on every call.
		if (event != null && event.getStatus() != GEvent.STATUS_END) { // 事件有效且未执行完毕

			if (event.getStatus() == GEvent.STATUS_READY) { // 事件尚未开始
				// A refused checkIn leaves the event READY, so it is asked again on the next run;
				// an accepted event starts running in this same call.
				if (!parser.checkIn(tag, this, event)) {
					return;
				}
				event.setStatus(GEvent.STATUS_GO); // 开始执行事件
			}
			
			if (event.getStatus() == GEvent.STATUS_GO) {
				event.run(tag); // 在事件中执行指令
				if (event.getStatus() == GEvent.STATUS_END) { // 事件执行完毕
					parser.checkOut(tag, this, event);
					if (event.isAutoReset()) {
						event.reset();
					}
				}
			}
		}
	}

	/**
	 * 运行本包中事件
	 * @param eventID 事件ID（本地，若传入null值则遍历执行本文件所有事件）
	 */
	public void run(Object tag, String eventID) {
		if (eventID == null) {
			// ObjectMap does not keep file order, so events run in the map's own order.
			Iterator<GEvent> i = eventTable.values().iterator();
			while (i.hasNext()) {
				runEvent(tag, i.next());
			}
			return;
		}
		runEvent(tag, getEvent(eventID));
	}

	/**
	 * 语句解析
	 * @param tag 持有者
	 * @param order 语句
	 */
	protected void parse(Object tag, GEvent.SOrder order) {
		parser.parse(tag, this, order);
	}

	/**
	 * 载入一个剧情脚本
	 * @param fileName 脚本文件名
	 */
	public void load(String fileName) {
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(GRes.readTextFile(GRes.getScriptPath(fileName)));
		for (int i = 0; i < root.size; i++) { // 遍历各个元素
			String key = root.get(i).name;
			System.out.println("key name : " + key);
			// 读入主键对象
			if (key.equals("event")) { // 事件数据
				JsonValue events = root.get(i); // 事件数据
				for (int j = 0; j < events.size; j++) {
					GEvent.Data data = new GEvent.Data(events.get(j));
					// A repeated eventID replaces the earlier event, and top-level keys other than
					// "event" are ignored.
					eventTable.put(data.getHeader("eventID"), GEvent.newInstance(this, data));
					System.out.println("put id : " + data.getHeader("eventID"));
				}
			}
		}
	}


}
