/*
 * Holds GroupInfo items in first-in, first-out order in a LinkedList: put appends at the tail and
 * get removes from the head. The single-item put logs an error and drops the item once MaxSize
 * items are held. MaxSize is read from QuartzMgr once, when the class loads, and every instance
 * shares it.
 */
package com.ah.common.schedule.tranmit;

import com.ah.common.schedule.GroupInfo;
import com.ah.common.schedule.QuartzMgr;

import java.util.LinkedList;

import org.apache.commons.logging.Log;

public class  BasicQueue {
	private LinkedList<GroupInfo> linkList = new LinkedList<GroupInfo>();
	private Log logger = QuartzMgr.getInstance().getLogger();
	private static int MaxSize = QuartzMgr.getInstance().getQueueMaxSize();

	public void put(GroupInfo[] o) {
		for (int i = 0; i < o.length; i++)
			linkList.addLast(o[i]);
	}

	public void put(GroupInfo o) {
		if (linkList.size() < MaxSize) {
			linkList.addLast(o);
		} else {
			logger.error("Drop Task, Cause by Out of Queue MaxSize : "
					+ MaxSize + " >>> Current queue Size : " + linkList.size());
		}
	}

	public GroupInfo get() {
		// Throws NoSuchElementException on an empty queue, so callers check empty() first.
		return linkList.removeFirst();
	}

	public boolean empty() {
		return linkList.isEmpty();
	}

	public static void main(String[] args) {
		BasicQueue mq = new BasicQueue();

		while (!mq.empty()) {
			System.out.println((mq.get()));
		}
	}
}
