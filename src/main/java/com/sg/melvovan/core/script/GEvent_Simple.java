/*
 * Runs an event's rows as a flat list of SOrder entries under root, all in one pass for each run
 * call. Flow control works by moving curLine: a false if or loop jumps forward to its matching
 * else, endIf or endLoop, else jumps to endIf, endLoop jumps back so the loop line is tested
 * again, and break jumps past the end. Built-in commands set the result or GParser values, call
 * runs another event through the script, and anything else goes to script.parse. Status is set to
 * END when a run finishes.
 */
package com.sg.melvovan.core.script;

public class GEvent_Simple extends GEvent {

	/**
	 * Shared by run's for loop and parse; parse moves it to jump, and the loop's increment then
	 * steps one past the target.
	 */
	private int curLine;
	private int status;

	public GEvent_Simple() {
		super();
		this.curLine = 0;
		this.status = STATUS_READY;
	}

	@Override
	protected void init(GScript script, Data dat) {
		this.script = script;
		this.data = dat;
		for (String[] row : data.getOrders()) {
			// Rows become READY orders in order, so root indexes match Data row indexes.
			root.addOrder(STATUS_READY, row);
		}
	}

	private int getOrderSize() {
		return root.getSize();
	}

	private SOrder getOrder(int curLine) {
		return (SOrder) root.getOrder(curLine);
	}

	@Override
	public void run(Object tag) {
		int len = this.getOrderSize();
		result = "";
		for (curLine = 0; curLine < len; curLine++) {
			parse(tag, getOrder(curLine));
		}
		setStatus(STATUS_END);
	}

	public void parse(Object tag, SOrder order) {
		boolean isTrue;
		String cmd = order.getCommand();
		if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
			if (cmd.equals(L_LOOP))
				isTrue = order.getBool(0);
			else
				isTrue = order.getBoolEX(0, 1);

			if (!isTrue) {
				// Lands on the matching endLoop, and the increment resumes on the line after it.
				this.curLine = getEndLoopIndex();
			}

		} else if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
			if (cmd.equals(L_IF))
				isTrue = order.getBool(0);
			else
				isTrue = order.getBoolEX(0, 1);
			if (!isTrue) {
				// Lands on a level-0 else or the endIf, and the increment resumes just after it,
				// so an else body runs when present.
				this.curLine = getEndIfIndex();
			}
		} else if (cmd.equals(L_ELSE)) {
			// Reaching else means the if body ran, so the scan from here skips to endIf.
			this.curLine = getEndIfIndex();
		} else if (cmd.equals(L_ENDIF)) {

		} else if (cmd.equals(L_ENDLOOP)) {
			// With loop at 2 and endLoop at 5, getLoopIndex returns 1 and the increment makes it
			// 2, so the condition is tested again.
			this.curLine = getLoopIndex();
		} else if (cmd.equals(L_BREAK)) {
			// Setting curLine to the size makes the for loop stop after its increment; setEnd
			// keeps argument 0 as the result.
			this.curLine = getOrderSize();
			setEnd(order);
		} else if (cmd.equals(L_CALL)) {
			script.run(tag, order.getString(0));
		} else if (cmd.equals(L_SET_RESULT)) {
			this.setEnd(order);
		} else if (cmd.equals(E_SET_INT)) {
			GParser.setInt(order.getString(0));
		} else if (cmd.equals(E_SET_BOOL)) {
			GParser.setBool(order.getString(0));
		} else if (cmd.equals(E_SET_STRING)) {
			GParser.setString(order.getString(0));
		} else {
			script.parse(tag, order);
		}

	}

	/**
	 * Tracks nested if depth; with if at 0, if at 1, endIf at 2 and endIf at 3, a scan from 0
	 * counts up at 1, down at 2 and returns 3. An else is returned only at depth 0.
	 */
	private int getEndIfIndex() {
		int count = 0;
		for (int i = this.curLine + 1; i < getOrderSize(); i++) {
			String cmd = this.getOrder(i).getCommand();
			if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
				count++;
			} else if (cmd.equals(L_ENDIF)) {
				if (count == 0)
					return i;
				count--;
			} else if (cmd.equals(L_ELSE) && count == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same nesting scan as getEndIfIndex but for loop and endLoop; else lines are ignored.
	 */
	private int getEndLoopIndex() {
		int count = 0;
		for (int i = this.curLine + 1; i < getOrderSize(); i++) {
			String cmd = this.getOrder(i).getCommand();
			if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
				count++;
			} else if (cmd.equals(L_ENDLOOP)) {
				if (count == 0)
					return i;
				count--;
			}
		}
		return -1;
	}

	/**
	 * Scans backward from the endLoop line, skipping nested loop/endLoop pairs, and returns the
	 * index just before the matching loop/loop_ex, so the run steps onto the loop line again.
	 */
	private int getLoopIndex() {
		int count = 0;
		for (int i = this.curLine - 1; i >= 0; i--) {
			String cmd = this.getOrder(i).getCommand();
			if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
				if (count == 0)
					return i - 1;
				count--;
			} else if (cmd.equals(L_ENDLOOP)) {
				count++;
			}
		}
		return -1;
	}

	@Override
	public void reset() {
		// Only rewinds curLine; status and result stay as they are, and run sets curLine to 0
		// anyway.
		this.curLine = 0;
	}

	@Override
	public void setEnd(SOrder order) {
		// Used by both setResult and break to keep argument 0 as the result.
		this.result = order.getString(0);
	}

	@Override
	public int getStatus() {
		return this.status;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

}
