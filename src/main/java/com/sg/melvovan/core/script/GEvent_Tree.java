/*
 * Runs an event as a tree: init groups rows into nested SNode blocks for braces, if, loop and sync
 * ranges, and run walks that tree from root. A step block runs the entry at its curLine, and when
 * an order finishes setEnd marks it END while getOrderEnd moves the parent's curLine on or, after
 * the last entry, ends the parent and climbs further. A sync block offers all its entries in one
 * pass and ends only when every entry is END. An order given to script.parse can finish later:
 * setProxy names a callback object, sender files the event and order under it in a static map, and
 * finishProxy ends that order.
 */
package com.sg.melvovan.core.script;

import java.util.HashMap;

public class GEvent_Tree extends GEvent {

    public static final int BLOCK_SYNC = 0;
    public static final int BLOCK_STEP = 1;

    private Object user;
    /**
     * Static, so it is shared by all tree events and keyed by the callback object; a second
     * pending order under the same object replaces the first.
     */
    private static HashMap proxyList = new HashMap();
    /**
     * Set through continueRun while script.parse runs; parseOrder then calls run again and clears
     * it.
     */
    boolean isContinue;

    public GEvent_Tree() {
        super();
        this.isContinue = false;
    }

    @Override
    public void init(GScript script, Data dat) {
        this.script = script;
        this.data = dat;
        // The constructor's empty node becomes the parent of the built root, which covers every
        // row as a step block and has no header row because start is 0.
        this.root = initTree(dat.getOrders(), 0, dat.getOrderSize(), this.root, BLOCK_STEP);
    }

    @Override
    public void run(Object tag) {
        runNode(root);
    }

    /**
     * Builds one node for rows start to end - 1; for a nested block the row just before start (its
     * opening if, loop, sync or brace) goes in first, so entry 0 is the block header and the last
     * entry is its closing row. With rows if, a, endIf at 0 to 2, getEndIndex gives 2 and the
     * child holds if, a, endIf.
     */
    private SNode initTree(String[][] orders, int start, int end, SNode parent, int type) {
        SNode node = new SNode(parent);
        node.type = type;
        node.status = STATUS_READY;
        node.curLine = 0;

        String cmd;
        if (start > 0)
            node.addOrder(STATUS_READY, orders[start - 1]);
        for (int i = start; i < end; i++) {
            cmd = orders[i][0];
            if (cmd.equals(L_LEFT)) {
                // An unclosed block runs to the end of this block's range.
                int j = getEndIndex(orders, i, end, L_LEFT, L_RIGHT);
                node.addOrder(initTree(orders, i + 1, j + 1, node, BLOCK_STEP));
                // Skips the rows now owned by the child; the loop increment then moves past the
                // closing row.
                i = j;
            } else if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
                int j = getEndIndex(orders, i, end, L_IF, L_ENDIF);
                node.addOrder(initTree(orders, i + 1, j + 1, node, BLOCK_STEP));
                i = j;
            } else if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
                int j = getEndIndex(orders, i, end, L_LOOP, L_ENDLOOP);
                node.addOrder(initTree(orders, i + 1, j + 1, node, BLOCK_STEP));
                i = j;
            } else if (cmd.equals(L_SYNC)) {
                int j = getEndIndex(orders, i, end, L_SYNC, L_ENDSYNC);
                node.addOrder(initTree(orders, i + 1, j + 1, node, BLOCK_SYNC));
                i = j;
            } else {
                node.addOrder(STATUS_READY, orders[i]);
            }
        }

        return node;
    }

    /**
     * Checks only this node's direct orders, so an else inside a nested block is not found.
     */
    private int getElseIndex(SNode node) {
        for (int i = 0; i < node.getSize(); i++) {
            if (!node.isNode(i) && ((SOrder) node.getOrder(i)).getCommand().equals(L_ELSE)) {
                return i;
            }
        }
        return -1;
    }

    private String getCommand(String order[]) {
        return order[0];
    }

    /**
     * Counts nesting from cLine itself, so cLine must hold a begin command (or its _ex form) for
     * level to reach 0 at the matching end. Without one before last, the block ends at last - 1.
     */
    private int getEndIndex(String[][] orders, int cLine, int last, String begin, String end) {
        String cmd;
        int level = 0;
        for (int i = cLine; i < last; i++) {
            cmd = getCommand(orders[i]);
            if (cmd.equals(begin) || cmd.equals(begin + "_ex")) {
                level += 1;
            } else if (cmd.equals(end)) {
                level -= 1;
                if (level == 0) {
                    return i;
                }
            }
        }

        return last - 1;
    }

    @Override
    public void setEnd(SOrder order) {
        // Ends the order and then lets the holding block decide whether it moves on or ends too.
        order.status = STATUS_END;
        getOrderEnd(order.parent);
    }

    /**
     * Returns 0 while the block has work left and STATUS_END once ending reaches a node without a
     * parent. A step node with three entries at curLine 1 just moves to 2, but at curLine 2 it
     * ends and advances its own parent.
     */
    private int getOrderEnd(SNode node) {
        switch (node.type) {
            case BLOCK_SYNC:
                for (int i = 0; i < node.getSize(); i++) {
                    if (node.getOrder(i).status != STATUS_END)
                        return 0;
                }
                node.status = STATUS_END;
                return node.parent != null ? getOrderEnd(node.parent) : STATUS_END;
            case BLOCK_STEP:
                if (node.curLine == node.lastLine()) {
                    node.status = STATUS_END;
                    return node.parent != null ? getOrderEnd(node.parent) : STATUS_END;
                } else {
                    node.curLine += 1;
                }
                return 0;
        }
        // A node type other than sync or step changes nothing.
        return STATUS_END;
    }

    private void runNode(SNode node) {

        // 节点为空或者节点已经结束，跳出
        if (node.isEmpty() || node.status == STATUS_END)
            return;

        switch (node.type) {
            case BLOCK_SYNC:
                // 遍历子节点
                for (int i = 0; i < node.getSize(); i++) {
                    if (node.isNode(i)) {
                        runNode((SNode) node.getOrder(i));
                    } else {
                        // 同步块需要遍历全部子项; its own sync and endSync lines only end
                        SOrder order = (SOrder) node.getOrder(i);
                        if (order.getCommand().equals(L_SYNC) || order.getCommand().equals(L_ENDSYNC))
                            setEnd(order);
                        else
                            parseOrder(order);
                    }
                }
                break;
            case BLOCK_STEP:

                // In a step block only the entry at curLine runs; most branches below recurse to
                // keep going.
                int i = node.curLine;
                if (node.isNode(i)) {
                    runNode((SNode) node.getOrder(i));
                } else {
                    SOrder order = (SOrder) node.getOrder(i);
                    String cmd = order.getCommand();
                    if (cmd.equals(L_LOOP) || cmd.equals(L_LOOP_EX)) {
                        boolean cdn;
                        if (cmd.equals(L_LOOP))
                            cdn = order.getBool(0);
                        else
                            cdn = order.getBoolEX(0, 1);
                        if (cdn) {
                            // A true loop resets the whole block, including nested entries, to
                            // READY, then runs from the entry after the loop header.
                            initNode(node);
                            node.curLine = i + 1;
                            runNode(node);
                        } else {
                            // Moving to lastLine first makes getOrderEnd treat the block as done,
                            // so the whole loop ends and its parent moves on.
                            node.curLine = node.lastLine();
                            setEnd(order);
                        }
                    } else if (cmd.equals(L_IF) || cmd.equals(L_IF_EX)) {
                        boolean cdn;
                        if (cmd.equals(L_IF))
                            cdn = order.getBool(0);
                        else
                            cdn = order.getBoolEX(0, 1);

                        if (cdn) {
                            i += 1;
                        } else {
                            // A false if resumes just after a direct else, or, with no else, ends
                            // the block the same way as a false loop.
                            int index = getElseIndex(node);
                            if (index == -1) {
                                node.curLine = node.lastLine();
                                setEnd(order);
                                return;
                            } else {
                                i = getElseIndex(node) + 1;
                            }
                        }
                        node.curLine = i;
                        runNode(node);
                    } else if (cmd.equals(L_SYNC) || cmd.equals(L_LEFT)) {
                        // Opening rows of sync and brace blocks only step to the next entry.
                        node.curLine += 1;
                        runNode(node);
                    } else if (cmd.equals(L_ELSE)) {
                        // Reaching else in a step block means the if body finished, so the block
                        // ends without running the else part.
                        node.curLine = node.lastLine();
                        setEnd(order);
                        // Restarts the walk from root, which follows each step node's curLine down
                        // to the entry that is now due.
                        run(null);
                    } else if (cmd.equals(L_ENDSYNC) || cmd.equals(L_ENDIF) || cmd.equals(L_RIGHT)) {
                        setEnd(order);
                        run(null);
                    } else if (cmd.equals(L_ENDLOOP)) {
                        // Jumps back to the loop header at entry 0, which tests the condition
                        // again.
                        node.curLine = 0;
                        runNode(node);
                    } else if (cmd.equals(L_SET_RESULT)) {
                        result = order.getString(0);
                        setEnd(order);
                        run(null);
                    } else if (cmd.equals(E_SET_INT)) {
                        GParser.setInt(order.getString(0));
                        setEnd(order);
                        run(null);
                    } else if (cmd.equals(E_SET_BOOL)) {
                        GParser.setBool(order.getString(0));
                        setEnd(order);
                        run(null);
                    } else if (cmd.equals(E_SET_STRING)) {
                        GParser.setString(order.getString(0));
                        setEnd(order);
                        run(null);
                    } else if (cmd.equals(L_BREAK)) {
                        result = order.getString(0);
                        // Only root is marked END, which makes every later runNode from root
                        // return at once.
                        root.status = STATUS_END;
                    } else {
                        parseOrder(order);
                    }
                }
        }
    }

    private void initNode(SNode node) {
        node.init();
    }

    private void parseOrder(SOrder order) {
        // Runs each order at most once and holds it at GO while script.parse runs. If parse called
        // setProxy, the order stays GO until finishProxy; otherwise it ends at once and the walk
        // continues only if continueRun was called or run is called again.
        if (order.status != STATUS_READY)
            return;
        order.status = STATUS_GO;
        // user: 需要Proxy回调的对象，解析过程中需要调用Proxy
        script.parse(this, order);
        if (user == null) {
            setEnd(order);
        } else {
            sender(user, this, order);
        }
        if (isContinue)
            run(null);
        isContinue = false;
        // Cleared so the next order does not reuse this callback object.
        user = null;
    }

    public void continueRun(Object tag) {
        // Acts only when the tag is exactly a GEvent_Tree; parseOrder passes this event as the
        // tag, so script code can hand it back here.
        if (tag == null)
            return;
        if (tag.getClass() != GEvent_Tree.class)
            return;

        if (tag.getClass() == GEvent_Tree.class) {

            ((GEvent_Tree) tag).isContinue = true;
        }
    }

    static void sender(Object user, GEvent event, SOrder order) {
        proxyList.put(user, new Object[]{event, order});
    }

    // 当proxy需要异步回调时，用以下方法设置回调对象
    public static boolean setProxy(Object tag, Object user) {
        // Returns false once a callback object is stored on the event, and true when nothing was
        // stored because an argument is null or the tag is not exactly a GEvent_Tree.
        if (tag == null || user == null)
            return true;
        if (tag.getClass() != GEvent_Tree.class)
            return true;

        if (tag.getClass() == GEvent_Tree.class) {

            ((GEvent_Tree) tag).user = user;
        }
        return false;
    }

    // 当proxy完成后调用此方法返回
    public static void finishProxy(Object user) {
        // An unknown or already finished callback object is ignored; ending the order does not
        // call run, so the event moves on at its next run.
        Object[] content = (Object[]) proxyList.get(user);
        if (content != null) {
            ((GEvent) content[0]).setEnd((SOrder) content[1]);
            proxyList.remove(user);
        }
    }

    @Override
    public void reset() {
        // Sets every node and order back to READY and every curLine to 0, recursively from root.
        initNode(root);
    }

    @Override
    public int getStatus() {
        // The event's status is its root node's status.
        return root.status;
    }

    @Override
    public void setStatus(int status) {
        root.status = status;
    }

}
