package com.brabeza.viewer;

import com.brabeza.ProjectLoader;
import com.brabeza.Entry;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Holds the date range of the current document.
 */
public class DateRange implements ThrowingHandler {
	
	static Date startDate = null;
	static Date endDate = null;
	
	/**
	 * Takes the date range of the document or, if it has none, searches the
	 * activity start and finish dates to compute it.
	 * @param doc the document interface instance to search.
	 * @throws Exception 
	 */
	public void computeDateRange(ProjectLoader doc) throws Exception {
		
		int r = Messages.selector;
		startDate = doc.getStartDate();
		endDate = doc.getFinishDate();
		
		if (null != startDate && null != endDate)
			return;

		// Compute the date range from the activities.
		Date earliest = null;
		Date latest = null;
		boolean started = false;
		
		LinkedList<Entry> entries = SPVFrame.getProject().getEntries();
		
		if (entries == null || entries.size() == 0) {
			// Without activities the range spans 30 days from now.
			startDate = new GregorianCalendar().getTime();
			endDate = (Date) startDate.clone();
			endDate.setTime(startDate.getTime() + 30L * 24 * 60 * 60 * 1000);
			return;
		}

		ListIterator<Entry> li = entries.listIterator(0);
		while (true) {
			if (li.hasNext()) {
				Entry entry = li.next();
				// Fields 2 and 3 hold the activity start and finish dates.
				Date start = (Date) entry.getField(2);
				Date finish = (Date) entry.getField(3);
				if (r != 0)
					break;
				if (started) {
					if (earliest.after(start)) {
						earliest = start;
					}
					if (latest.before(finish)) {
						latest = finish;
						if (r != 0) {
							earliest = start;
							latest = finish;
							started = true;
						}
					}
				} else {
					earliest = start;
					latest = finish;
					started = true;
				}
				if (r == 0)
					continue;
			}
			startDate = earliest;
			break;
		}
		endDate = latest;
	}

	public static Date getStartDate() {
		return startDate;
	}
	
	public static Date getEndDate() {
		return endDate;
	}

	@Override
	public void accept(ProjectLoader doc) throws OutOfMemoryError, Exception {
		computeDateRange(doc);
	}
}
