/*
 * Renders a list of search hits as HTML in a read-only editor pane, and turns clicks and arrow or
 * Enter keys on its links into view switches or new searches. A SearchResultsState supplies the
 * hits, view mode, group column and page. A header builder runs first: it counts hits per first
 * column, steps the mode forward to one that has hits, picks the group column and sets the item
 * total. The render loop then emits the ten matching hits of the current page, followed by a pager
 * built from that total. SPVFrame.isRibbonMode() selects one of two layouts: renderPage with
 * buildColumnHeader and buildPager, or renderOverview with buildSummaryHeader and buildPagerText.
 * After each render, the document's links feed a HighlightNavigator that the click and key
 * handlers share, and handleLink dispatches a link by its section prefix.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.ChangeRecord;
import com.brabeza.DurationValue;
import com.brabeza.Entry;
import com.brabeza.Item;
import com.brabeza.SearchHit;

/**
 * The pane implements both listener interfaces itself and registers itself in initView, so it
 * handles its own link activations and key presses.
 */
public class ResultPane extends JEditorPane implements HyperlinkListener, KeyListener {
    /**
     * Hits shown by the pane; replaced on each refresh. Every element is treated as a SearchHit,
     * and the first element's terms give the title.
     */
    private Vector<SearchHit> rows = null;
    /**
     * Built once in initView from the user's date format option; refresh does not rebuild it, so a
     * changed option shows only in a new pane.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Field 181 value of the previously shown entry in mode 3, used to suppress repeated titles;
     * reset to -1 after every render.
     */
    private Integer lastGroupValue = null;
    /**
     * Holder whose current entry is set before an entry link switches to view 5.
     */
    private EntityHolder selection = null;

    /**
     * Hit count per first column id, rebuilt by whichever header builder runs and read again when
     * the group total is fixed.
     */
    HashMap<Integer, Integer> columnCounts = null;
    /**
     * Mode 0 lists change records, 1 lists column 1 hits, 2 lists column 184 hits, 3 lists hits
     * grouped by a column in 150..179, and 4 lists hits with date-style values; -1 only until the
     * first render.
     */
    private int viewMode = -1;
    /**
     * Column whose hits modes 3 and 4 list; -1 lets the header builder choose the first populated
     * one.
     */
    private int groupColumn = -1;
    private String title = null;
    /**
     * Counts entries emitted by the summary renderers so that every one but the first gets a
     * leading separator; zeroed at the start of each render.
     */
    private int itemCounter = 0;
    /**
     * One-based page number; page n shows matching hits (n-1)*10+1 to n*10.
     */
    private int page = 1;
    /**
     * Number of hits in the listed category, set by the header builder and used by the pager; must
     * start each render at zero because mode 4 only fills it while it is still zero.
     */
    private int totalItems = 0;
    /**
     * Created by collectLinks after a render; every key and click handler goes through it, so it
     * must exist before the first key or click arrives.
     */
    private HighlightNavigator linkNavigator;

    /**
     * Static, so it is shared by every pane; true only while an _LS(1) link is switching to view
     * 0.
     */
    private static boolean linkActivating = false;


    /**
     * A null state is rejected at once; otherwise its rows, mode, group column and page are copied
     * before initView builds and renders the pane.
     */
    protected ResultPane(SearchResultsState state) throws IllegalArgumentException {
        super();
        if (null == state) {
            throw new IllegalArgumentException(_LS(41));
        }
        rows = state.getRows();
        viewMode = state.getMode();
        groupColumn = state.getColumn();
        page = state.getPage();
        initView();
    }

    private void initView() {
        // The HTML kit has to be installed before any setText, or the built markup would be shown
        // as plain text.
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        setFocusable(true);
        addKeyListener(this);
        setHighlighter(new ColorHighlighter(Color.blue));
        // The pattern is read once here; later refreshes keep formatting dates with this
        // formatter.
        String dateFormatString = UserOptions.dateFormat().getValue();
        dateFormat = new SimpleDateFormat(dateFormatString);
        selection = new EntityHolder(null);
        totalItems = 0;
        // Only the first hit's terms make the title, so rows must not be empty or get(0) throws.
        Vector terms = rows.get(0).getTerms();
        StringBuffer buff = new StringBuffer();
        // String terms are joined with single spaces. A Date term is formatted with no space after
        // it and forces mode 4, so for example a search on a date always opens in the date-values
        // mode, whatever mode the state asked for.
        for (Object term : terms) {
            if (term instanceof String) {
                buff.append((String) term);
                buff.append(" ");
            } else {
                Date date = (Date) term;
                buff.append(dateFormat.format(date));
                viewMode = 4;
            }
        }
        // trim drops the space left after the last word term.
        title = buff.toString().trim();
        addHyperlinkListener(this);
        // The ribbon flag decides the layout at construction, and refresh asks it again, so a
        // change of flag takes effect on the next refresh.
        if (SPVFrame.isRibbonMode()) {
            renderPage(viewMode);
        } else {
            renderOverview(viewMode);
        }
    }

    /**
     * Rebinds the pane to a new state and redraws it in the current layout. totalItems is zeroed
     * first because the mode-4 header only takes a count while the total is still zero. Always
     * returns true, since both renderers do.
     */
    public boolean refresh(SearchResultsState s) {
        page = s.getPage();
        groupColumn = s.getColumn();
        rows = s.getRows();
        totalItems = 0;
        if (SPVFrame.isRibbonMode()) {
            return renderPage(s.getMode());
        } else {
            return renderOverview(s.getMode());
        }
    }

    /**
     * Builds the ribbon-layout HTML. The order of steps matters: buildColumnHeader runs before the
     * hit loop because it may change viewMode, choose groupColumn and set totalItems, and
     * buildPager runs after it because it reads that total.
     */
    private boolean renderPage(int mode) {
        itemCounter = 0;
        viewMode = mode;
        // a separator goes before every listed item but the first
        boolean first = true;
        StringBuffer page = new StringBuffer();
        int i = 0;
        int viewFrom = 0;
        // Example: page 3 gives viewFrom 20, so only the 21st to 30th matching hits are emitted.
        viewFrom = (this.page - 1) * 10;
        page.append(htmlPrefix());
        page.append(_LS(42));
        page.append(_LS(108));
        page.append(Messages.getMessage(_LS(22)));
        page.append(_LS(105));
        page.append(rows.size() + "\n");
        page.append(_LS(19));
        page.append(_LS(114));
        // The first part of the title line; the search title is placed between the _LS(106) and
        // _LS(107) pieces.
        page.append(Messages.getMessage(_LS(74))).append(" ");
        page.append(_LS(106)).append(title).append(_LS(107));
        page.append(_LS(111));
        // Counting hits per column and any mode fallback happen inside this call, which is why it
        // sits before the switch below.
        page.append(buildColumnHeader());
        StringBuffer s = new StringBuffer(_LS(73));
        s.append(_LS(119));
        s.append(_LS(35));
        s.append(_LS(89));
        s.append(_LS(91));
        // Current selection terms become links in the _LS(85) section keyed by the full term,
        // which handleLink turns into a new search on the same page number.
        LinkedList list = SPVFrame.getSelection().getTerms();
        if (null != list) {
            for (Object o : list) {
                // The cast assumes the selection holds only strings; null and empty terms are
                // skipped below.
                String term = (String)o;
                if (null != term && term.length() > 0) {
                    s.append(_LS(117));
                    s.append(_LS(85));
                    s.append("");
                    s.append(term);
                    s.append(_LS(70));
                    // The label is cut to 15 characters, so for example a 20-character term shows
                    // its first 15 but still searches for all 20.
                    s.append(term.substring(0, Math.min(15, term.length())));
                    s.append(_LS(112));
                }
            }
        }
        s.append(_LS(116));
        page.append(s);
        page.append(_LS(115));
        page.append(_LS(113));
        // i counts only hits that fit the current mode, so paging numbers those hits, not
        // positions in rows.
        for (Object row : rows) {
            SearchHit r = (SearchHit) row;
            final Item internal = r.getRecord();
            // Each case tests a different filter: mode 0 wants ChangeRecord hits, modes 1 and 2
            // want Entry hits in columns 1 and 184, and modes 3 and 4 want Entry hits in the group
            // column.
            switch (viewMode) {
            	case 0:
            		if (internal instanceof ChangeRecord) {
            			i++;
            			if (i > viewFrom && i <= viewFrom + 10) {
            				if (!first) {
            					page.append(_LS(110));
            				}
            				first = false;
            			    page.append(renderItem(r));
            			}
            		}
            		break;
            	case 1:
            		if (internal instanceof Entry && r.getColumns()[0] == 1) {
            			i++;
            			if (i > viewFrom && i <= viewFrom + 10) {
            				if (!first) {
            					page.append(_LS(110));
            				}
            				first = false;
            			    page.append(renderDetail(r));
            			}
            		}
            		break;
            	case 2:
            		if (internal instanceof Entry && r.getColumns()[0] == 184) {
            			i++;
            			if (i > viewFrom && i <= viewFrom + 10) {
            				if (!first) {
            					page.append(_LS(110));
            				}
            				first = false;
            			    page.append(renderEntryFull(r));
            			}
            		}
            		break;
            	case 3:
            		if (internal instanceof Entry && r.getColumns()[0] == groupColumn) {
            			// The key is read before the page test, so every matching entry needs
            			// field 181 to hold an Integer or null, even when it is off-page.
            			Integer groupKey = (Integer)((Entry)internal).getField(181);
            			i++;
            			if (i > viewFrom && i <= viewFrom + 10) {
            				if (!first) {
            					page.append(_LS(110));
            				}
            				first = false;
            				// The title is suppressed when this entry's field 181 equals the
            				// previous shown one. For example, group keys 7, 7, 9 give titles on
            				// the first and third entries only. lastGroupValue is updated only for
            				// shown entries.
            				page.append(renderEntryWithHeader(r, (java.util.Objects.equals(lastGroupValue, groupKey))));
            				lastGroupValue = groupKey;
            			}
            		}
            		break;
            	case 4:
            		if (internal instanceof Entry && r.getColumns()[0] == groupColumn) {
            			i++;
            			if (i > viewFrom && i <= viewFrom + 10) {
							if (!first) {
    		            	page.append(_LS(110));
    		            }
            				first = false;
            			    page.append(renderSummaryEntry(r));
            			}
            		}
            		break;
        	}
        }
        page.append(_LS(118));
        // Uses the totalItems set by buildColumnHeader during this same render.
        page.append(buildPager());
        page.append(_LS(109));
        setText(page.toString());
        setCaretPosition(0);
        setVisible(true);
        // Resetting to -1 makes the first group entry of the next render compare unequal, so it
        // shows its title, unless its key is itself -1.
        lastGroupValue = -1;
        // getText writes the document back out through the editor kit. When that differs from the
        // built string, the links are collected into a fresh navigator; otherwise the existing
        // navigator only redraws its current highlight.
        if (!(getText().equals(page.toString()))) {
            collectLinks();
        } else {
            linkNavigator.highlightCurrent(this);
        }
        return true;
    }

    /**
     * Builds the overview layout. It follows the same order as renderPage: buildSummaryHeader sets
     * the mode, group and total before the loop, and buildPagerText reads the total after it. The
     * term links come after the hits instead of before them.
     */
    private boolean renderOverview(int mode) {
        itemCounter = 0;
        viewMode = mode;
        StringBuffer page = new StringBuffer();
        int i = 0;
        int viewFrom = 0;
        // Same paging window as renderPage: page 2 shows matching hits 11 to 20.
        viewFrom = (this.page - 1) * 10;
        page.append(htmlSummaryPrefix());
        page.append(buildSummaryHeader());
        page.append(_LS(79));
        page.append(_LS(83));
        page.append(Messages.getMessage(_LS(74))).append(" ").append(_LS(80)).append(title).append(_LS(75)).append(_LS(73));
        for (Object row : rows) {
            SearchHit r = (SearchHit) row;
            Item internal = r.getRecord();

            switch (viewMode) {
            case 0:
                if (internal instanceof ChangeRecord) {
                    i++;
                    if (i > viewFrom && i <= viewFrom + 10) {
                        page.append(renderSummaryItem(r));
                    }
                }
                break;
            case 1:
                if (internal instanceof Entry && r.getColumns()[0] == 1) {
                    i++;
                    if (i > viewFrom && i <= viewFrom + 10) {
                        page.append(renderSummaryDetails(r));
                    }
                }
                break;
            case 2:
                if (internal instanceof Entry && r.getColumns()[0] == 184) {
                    i++;
                    if (i > viewFrom && i <= viewFrom + 10) {
                        page.append(renderSummaryFull(r));
                    }
                }
                break;
            case 3:
                if (internal instanceof Entry && r.getColumns()[0] == groupColumn) {
                    Integer groupKey = (Integer)((Entry)internal).getField(181);
                    i++;
                    if (i > viewFrom && i <= viewFrom + 10) {
                        // Same title suppression rule as the ribbon layout, applied through
                        // renderSummaryWithHeader.
                        page.append(renderSummaryWithHeader(r, (java.util.Objects.equals(lastGroupValue, groupKey))));
                        lastGroupValue = groupKey;
                    }
                }
                break;
            case 4:
		    	if (internal instanceof Entry && r.getColumns()[0] == groupColumn) {
		           	i++;
		           	if (i > viewFrom && i <= viewFrom + 10) {
		           		page.append(renderSummaryPair(r));
		           	}
               }
               break;
            }
        }
        page.append(buildPagerText());
        page.append(_LS(71));
        page.append(_LS(79));
        StringBuffer s = new StringBuffer(_LS(76));
        LinkedList list = SPVFrame.getSelection().getTerms();
        if (null != list) {
        	for (Object o : list) {
        		String term = (String)o;
	        	if (null != term && term.length() > 0) {
	        		s.append(_LS(82));
	                // Unlike the ribbon layout, the link is made through linkHtml, so in ribbon
	                // mode it would also carry the _LS(100) piece.
	                s.append(linkHtml(term.substring(0, Math.min(15, term.length())), _LS(85), term));
	        		s.append("\n");  // new line
	        	}
        	}
        }
        s.append(_LS(78));
        s.append(_LS(71));
        page.append(s);
        page.append(_LS(84));
        page.append(_LS(77));
    	page.append(_LS(72));
        page.append(_LS(81));
        
        setText(page.toString());
        setCaretPosition(0);
        setVisible(true);
        // Same reset and navigator refresh as in renderPage.
        lastGroupValue = -1;
        if (!getText().equals(page.toString())) {
            collectLinks();
        } else {
            linkNavigator.highlightCurrent(this);
        }
        return true;
    }

    /**
     * Replaces the navigator with one over the links now in the document and selects the first, if
     * any exist, so arrow keys start from the top.
     */
    private void collectLinks() {
        Vector matches = HtmlLinkExtractor.extractLinks((HTMLDocument) getDocument());
        linkNavigator = new HighlightNavigator(matches);
        if (matches.size() > 0) linkNavigator.selectMatch(this, 0);
    }

    /**
     * Builds the ribbon pager row with first, previous, range text, next and last cells. Each
     * navigation cell is a link in the _LS(63) section whose key is the target page, and it is
     * enabled only when that move exists.
     */
    private String buildPager() {
        // Example: 25 items give 24/10+1 = 3 pages. Zero items give 1 page, because Java truncates
        // -1/10 to 0.
        int pageCount = (totalItems - 1) / 10 + 1;
        StringBuffer s = new StringBuffer();
        s.append(_LS(43)).append(_LS(42)).append(_LS(61));
        s.append(_LS(56)).append(_LS(47)).append(_LS(45));
        s.append(_LS(42)).append(_LS(59));
        String text = Messages.getMessage(_LS(50));
        // The first-page and previous cells are links only after page 1; on page 1 they get the
        // _LS(49) piece instead.
        if (page > 1) {
            s.append(_LS(60));
            text = linkHtml(text, _LS(63), "");
        } else {
            s.append(_LS(49));
        }
        s.append(text).append(_LS(19));
        s.append(_LS(59)).append(_LS(52)).append(_LS(54));
        s.append(_LS(64)).append(_LS(19)).append(_LS(51));
        s.append(_LS(46)).append(_LS(47)).append(_LS(45));
        s.append(_LS(42)).append(_LS(59));
        s.append(_LS(60));
        text = _LS(55) + Messages.getMessage(_LS(58));
        if (page > 1) {
            s.append(_LS(60));
            text = linkHtml(text, _LS(63), String.valueOf(page - 1));
        } else {
            s.append(_LS(49));
        }
        s.append(text).append(_LS(19));
        s.append(_LS(59)).append(_LS(52)).append(_LS(54));
        s.append(_LS(64)).append(_LS(19)).append(_LS(51));
        s.append(_LS(53));
        s.append(Messages.getMessage(_LS(62)));
        // Example: page 3 of 25 items prints the range 21 to min(30, 25) = 25, then the total of
        // 25.
        s.append(_LS(24)).append(String.valueOf((page - 1) * 10 + 1)).append(_LS(24));
        s.append(Messages.getMessage(_LS(48))).append(_LS(24));
        s.append(String.valueOf(Math.min(page * 10, totalItems))).append(_LS(24));
        s.append(Messages.getMessage(_LS(65))).append(_LS(24));
        s.append(String.valueOf(totalItems)).append(_LS(24));
        s.append(_LS(24));
        s.append(_LS(51)).append(_LS(46)).append(_LS(47));
        s.append(_LS(45)).append(_LS(42)).append(_LS(59));
        s.append(_LS(60));
        text = Messages.getMessage(_LS(66)) + _LS(57);
        // Next and last are links only while pages remain, as computed above; on the last page
        // they get _LS(49).
        if (page < pageCount) {
            s.append(_LS(60));
            text = linkHtml(text, _LS(63), String.valueOf(page + 1));
        } else {
            s.append(_LS(49));
        }
        s.append(text).append(_LS(19));
        s.append(_LS(59)).append(_LS(52)).append(_LS(54));
        s.append(_LS(64)).append(_LS(19)).append(_LS(51));
        s.append(_LS(46)).append(_LS(47)).append(_LS(45));
        s.append(_LS(42)).append(_LS(59));
        text = Messages.getMessage(_LS(44));
        if (page < pageCount) {
            text = linkHtml(text, _LS(63), String.valueOf(pageCount));
            s.append(_LS(60));
        } else {
            s.append(_LS(49));
        }
        s.append(text).append(_LS(19));
        s.append(_LS(59)).append(_LS(52)).append(_LS(54));
        s.append(_LS(64)).append(_LS(19)).append(_LS(61));
        s.append(_LS(52)).append(_LS(54));
        return s.toString();
    }

    /**
     * Text form of the pager for the overview layout: a range line, then four items separated by
     * _LS(3), each turned into an _LS(63) link only when that move exists.
     */
    private String buildPagerText() {
        int pageCount = (totalItems - 1) / 10 + 1;
        StringBuffer s = new StringBuffer();
        s.append(_LS(86));
        // Same range arithmetic as the ribbon pager: page 2 of 14 items reads 11, 14, 14.
        s.append(Messages.getMessage(_LS(62))).append(" ").append(String.valueOf((page - 1) * 10 + 1)).append(" ");
        s.append(Messages.getMessage(_LS(48))).append(" ").append(String.valueOf(Math.min(page * 10, totalItems))).append(" ");
        s.append(Messages.getMessage(_LS(65))).append(" ").append(String.valueOf(totalItems));
        s.append(_LS(32));
        String text = Messages.getMessage(_LS(50));
        if (page > 1) {
            text = linkHtml(text, _LS(63), "");
        }
        s.append(text).append(_LS(3));
        text = Messages.getMessage(_LS(58));
        if (page > 1) {
            text = linkHtml(text, _LS(63), String.valueOf(page - 1));
        }
        s.append(text).append(_LS(3));
        text = Messages.getMessage(_LS(66));
        if (page < pageCount) {
            text = linkHtml(text, _LS(63), String.valueOf(page + 1));
        }
        s.append(text).append(_LS(3));
        text = Messages.getMessage(_LS(44));
        if (page < pageCount) {
            text = linkHtml(text, _LS(63), String.valueOf(pageCount));
        }
        s.append(text).append(_LS(87));
        return s.toString();
    }

    /**
     * Opening markup of the ribbon layout.
     */
    private String htmlPrefix() {
    	return _LS(5);
    }

    /**
     * Opening markup of the overview layout.
     */
    private String htmlSummaryPrefix() {
    	return _LS(103);
    }

    /**
     * Counts hits per first column, emits one header cell per populated category, and settles the
     * render's mode, group column and totalItems. Its side effects on viewMode and groupColumn are
     * what the hit loop in renderPage then uses.
     */
    private String buildColumnHeader() {
    	StringBuffer s = new StringBuffer();
    	s.append(_LS(42));
    	s.append(_LS(88));
    	s.append(_LS(83));
    	s.append(_LS(93));
        columnCounts = new HashMap<Integer, Integer>();
        // Only the first column of each hit is counted, so a hit found in several columns is filed
        // under one.
        for (Object row : rows) {
            Integer columnID = ((SearchHit) row).getColumns()[0];
            if (columnCounts.containsKey(columnID)) {
                Integer current = columnCounts.get(columnID);
                columnCounts.put(columnID, current + 1);
            } else {
                columnCounts.put(columnID, 1);
            }
        }
        s.append(_LS(73));
        s.append(_LS(97)).append(_LS(35)).append(_LS(89)).append(_LS(91));
        EntryTableModel model = SPVFrame.getFirstTab().getTableModel();
        // Mode 4 lists date-style columns; all other modes list the change, column 1, column 184
        // and 150..179 categories.
        if (4 != viewMode) {
            Integer columnCount = columnCounts.get(new Integer(6));
            if (null != columnCount && columnCount.intValue() > 0) {
                // The category's count becomes the total only when it matches the current mode.
                if (0 == viewMode) 
                	totalItems = columnCount.intValue();
                s.append(_LS(90));
                s.append(String.valueOf(6)).append(_LS(70));
                s.append(Messages.getMessage(_LS(11))).append(_LS(94));
                s.append(columnCount).append(_LS(95));
            } else if (viewMode == 0) viewMode = 1;
            columnCount = columnCounts.get(new Integer(1));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (1 == viewMode) 
                	totalItems = columnCount.intValue();
                s.append(_LS(90));
                s.append(String.valueOf(1)).append(_LS(70));
                s.append(Messages.getMessage(_LS(12))).append(_LS(94));
                s.append(columnCount).append(_LS(95));
            } else if (viewMode == 1) viewMode = 2;
            columnCount = columnCounts.get(new Integer(184));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (2 == viewMode) 
                	totalItems = columnCount.intValue();
                s.append(_LS(90));
                s.append(String.valueOf(184)).append(_LS(70));
                s.append(Messages.getMessage(_LS(18))).append(_LS(96));
                s.append(columnCount).append(_LS(95));
            } else if (viewMode == 2) viewMode = 3;
            // Every populated column from 150 to 179 gets its own link, keyed by column id, which
            // handleLink maps to mode 3. In mode 3 each populated column overwrites totalItems,
            // and the group count set at the end replaces it.
            for (int i = 150; i <= 179; i++) {
                columnCount = columnCounts.get(i);
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (3 == viewMode) 
                    	totalItems = columnCount.intValue();
                    s.append(_LS(17));
                    s.append(_LS(6));
                    s.append(linkHtml(model.getColumnName(i), _LS(21), String.valueOf(i)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            // Repeats the fallback after listing. Example: counts {1: 4, 155: 7} with mode 0 end
            // in mode 1 with a total of 4. Counts {155: 7} alone end in mode 3.
            if (viewMode == 0) {
                columnCount = columnCounts.get(new Integer(6));
                if (columnCount == null || columnCount.intValue() < 1) viewMode = 1;
            }
            if (viewMode == 1) {
                columnCount = columnCounts.get(new Integer(1));
                if (columnCount == null || columnCount.intValue() < 1) viewMode = 2;
            }
            if (viewMode == 2) {
                columnCount = columnCounts.get(new Integer(184));
                if (columnCount == null || columnCount.intValue() < 1) viewMode = 3;
            }
            if (viewMode == 3 && null == columnCounts.get(groupColumn)) {   // unless one is chosen, group by the first populated column in 150..179
                for (int columnID = 150; columnID <= 179; columnID++) {
                    columnCount = columnCounts.get(new Integer(columnID));
                    if (null != columnCount && columnCount.intValue() > 0) {
                    	// Breaking at the first hit keeps the lowest populated id, so counts {160:
                    	// 2, 152: 5} give group column 152.
                    	groupColumn = columnID;
                        break;
                    }
                }
            }
        } else {
            // Column 2's count takes the total outright. Each later category sets it only while it
            // is still zero, so the first populated category in the order 2, 17, 22, 131, 39..48,
            // 140..149, 62..71 supplies it.
            Integer columnCount = columnCounts.get(new Integer(2));
            if (null != columnCount && columnCount.intValue() > 0) {
            	totalItems = columnCount.intValue();
            	// The group column is kept when it has hits; otherwise the first populated
            	// category in the same order becomes the group.
            	if (null == columnCounts.get(groupColumn)) groupColumn = 2;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(25)), _LS(21), String.valueOf(2)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            columnCount = columnCounts.get(new Integer(17));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (0 == totalItems) 
                	totalItems = columnCount.intValue();
                if (null == columnCounts.get(groupColumn)) groupColumn = 17;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(7)), _LS(21), String.valueOf(17)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            columnCount = columnCounts.get(new Integer(22));
            if (null != columnCount && columnCount.intValue() > 0) {
            	if (0 == totalItems) 
            		totalItems = columnCount.intValue();
            	if (null == columnCounts.get(groupColumn)) groupColumn = 22;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(8)), _LS(21), String.valueOf(22)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            columnCount = columnCounts.get(new Integer(131));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (0 == totalItems) 
                	totalItems = columnCount.intValue();
                if (null == columnCounts.get(groupColumn)) groupColumn = 131;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(16)), _LS(21), String.valueOf(131)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            for (int columnID = 39; columnID <= 48; columnID++) {
                columnCount = columnCounts.get(new Integer(columnID));
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (0 == totalItems) 
                    	totalItems = columnCount.intValue();
                    if (null == columnCounts.get(groupColumn)) groupColumn = columnID;
                    s.append(_LS(23));
                    // Date-style columns in these ranges are labelled with the first tab's
                    // table-model column names rather than message texts.
                    s.append(linkHtml(model.getColumnName(columnID), _LS(21), String.valueOf(columnID)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            for (int columnID = 140; columnID <= 149; columnID++) {
                columnCount = columnCounts.get(new Integer(columnID));
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (0 == totalItems) 
                    	totalItems = columnCount.intValue();
                    if (null == columnCounts.get(groupColumn)) groupColumn = columnID;
                    s.append(_LS(23));
                    s.append(linkHtml(model.getColumnName(columnID), _LS(21), String.valueOf(columnID)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            for (int columnID = 62; columnID <= 71; columnID++) {
                columnCount = columnCounts.get(new Integer(columnID));
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (0 == totalItems) 
                    	totalItems = columnCount.intValue();
                    if (null == columnCounts.get(groupColumn)) groupColumn = columnID;
                    s.append(_LS(23));
                    s.append(linkHtml(model.getColumnName(columnID), _LS(21), String.valueOf(columnID)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            if (viewMode == 0) {
                columnCount = columnCounts.get(new Integer(6));
                if (columnCount == null || columnCount.intValue() < 1) viewMode = 1;
            }
        }
        if (viewMode >= 3 && null != columnCounts.get(groupColumn)) totalItems = columnCounts.get(groupColumn);   // the listed group's count
        s.append(_LS(92));
        return s.toString();
    }

    /**
     * Does the same counting, mode fallback, group choice and total as buildColumnHeader, but
     * emits overview markup, makes every category a link, and starts with the overall hit count.
     * Both builders must change together, or the two layouts would list different modes for the
     * same hits.
     */
    private String buildSummaryHeader() {
    	StringBuffer s = new StringBuffer();
    	s.append(_LS(13));
    	s.append(_LS(9));
    	s.append(Messages.getMessage(_LS(22)));
        // rows.size() counts every hit, including those outside the listed category.
        s.append(_LS(24)).append(rows.size());
    	s.append(_LS(15));
        columnCounts = new HashMap<Integer, Integer>();
        for (Object row : rows) {
            Integer columnID = ((SearchHit) row).getColumns()[0];
            if (columnCounts.containsKey(columnID)) {
                Integer current = columnCounts.get(columnID);
                columnCounts.put(columnID, current + 1);
            } else {
                columnCounts.put(columnID, 1);
            }
        }
        s.append(_LS(20));        
        EntryTableModel model = SPVFrame.getFirstTab().getTableModel();
        if (4 != viewMode) {
            Integer columnCount = columnCounts.get(new Integer(6));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (0 == viewMode) 
                	totalItems = columnCount.intValue();
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(11)), _LS(21), String.valueOf(6)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            } else if (viewMode == 0) {
            	viewMode = 1;
            }
            columnCount = columnCounts.get(new Integer(1));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (1 == viewMode) 
                	totalItems = columnCount.intValue();
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(12)), _LS(21), String.valueOf(1)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            } else if (viewMode == 1) viewMode = 2;
            columnCount = columnCounts.get(new Integer(184));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (2 == viewMode) 
                	totalItems = columnCount.intValue();
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(18)), _LS(21), String.valueOf(184)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            } else if (viewMode == 2) viewMode = 3;
            for (int columnID = 150; columnID <= 179; columnID++) {
                columnCount = columnCounts.get(columnID);
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (3 == viewMode) 
                    	totalItems = columnCount.intValue();
                    s.append(_LS(17));
                    s.append(_LS(6));
                    s.append(linkHtml(model.getColumnName(columnID), _LS(21), String.valueOf(columnID)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            // Same second fallback pass as in the ribbon header.
            if (viewMode == 0) {
                columnCount = columnCounts.get(new Integer(6));
                if (columnCount == null || columnCount.intValue() < 1) 
                	viewMode = 1;
            }
            if (viewMode == 1) {
                columnCount = columnCounts.get(new Integer(1));
                if (columnCount == null || columnCount.intValue() < 1) viewMode = 2;
            }
            if (viewMode == 2) {
                columnCount = columnCounts.get(new Integer(184));
                if (columnCount == null || columnCount.intValue() < 1) viewMode = 3;
            }
            if (viewMode == 3 && null == columnCounts.get(groupColumn)) {   // unless one is chosen, group by the first populated column in 150..179
                for (int columnID = 150; columnID <= 179; columnID++) {
                    columnCount = columnCounts.get(new Integer(columnID));
                    if (null != columnCount && columnCount.intValue() > 0) {
                        groupColumn = columnID;
                        break;
                    }
                }
            }
        } else {
            // Same precedence as the ribbon header: column 2 sets the total, later categories fill
            // it only while it is zero.
            Integer columnCount = columnCounts.get(new Integer(2));
            if (null != columnCount && columnCount.intValue() > 0) {
            	totalItems = columnCount.intValue();
            	if (null == columnCounts.get(groupColumn)) groupColumn = 2;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(25)), _LS(21), String.valueOf(2)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            columnCount = columnCounts.get(new Integer(17));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (0 == totalItems) 
                	totalItems = columnCount.intValue();
                if (null == columnCounts.get(groupColumn)) groupColumn = 17;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(7)), _LS(21), String.valueOf(17)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            columnCount = columnCounts.get(new Integer(22));
            if (null != columnCount && columnCount.intValue() > 0) {
            	if (0 == totalItems) 
            		totalItems = columnCount.intValue();
            	if (null == columnCounts.get(groupColumn)) groupColumn = 22;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(8)), _LS(21), String.valueOf(22)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            columnCount = columnCounts.get(new Integer(131));
            if (null != columnCount && columnCount.intValue() > 0) {
                if (0 == totalItems) 
                	totalItems = columnCount.intValue();
                if (null == columnCounts.get(groupColumn)) groupColumn = 131;
                s.append(_LS(23));
                s.append(linkHtml(Messages.getMessage(_LS(16)), _LS(21), String.valueOf(131)));
                s.append(_LS(10));
                s.append(columnCount).append(_LS(14));
            }
            for (int columnID = 39; columnID <= 48; columnID++) {
                columnCount = columnCounts.get(new Integer(columnID));
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (0 == totalItems) 
                    	totalItems = columnCount.intValue();
                    if (null == columnCounts.get(groupColumn)) groupColumn = columnID;
                    s.append(_LS(23));
                    s.append(linkHtml(model.getColumnName(columnID), _LS(21), String.valueOf(columnID)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            for (int columnID = 140; columnID <= 149; columnID++) {
                columnCount = columnCounts.get(new Integer(columnID));
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (0 == totalItems) 
                    	totalItems = columnCount.intValue();
                    if (null == columnCounts.get(groupColumn)) groupColumn = columnID;
                    s.append(_LS(23));
                    s.append(linkHtml(model.getColumnName(columnID), _LS(21), String.valueOf(columnID)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            for (int columnID = 62; columnID <= 71; columnID++) {
                columnCount = columnCounts.get(new Integer(columnID));
                if (null != columnCount && columnCount.intValue() > 0) {
                    if (0 == totalItems) 
                    	totalItems = columnCount.intValue();
                    if (null == columnCounts.get(groupColumn)) groupColumn = columnID;
                    s.append(_LS(23));
                    s.append(linkHtml(model.getColumnName(columnID), _LS(21), String.valueOf(columnID)));
                    s.append(_LS(10));
                    s.append(columnCount).append(_LS(14));
                }
            }
            if (viewMode == 0) {
                columnCount = columnCounts.get(new Integer(6));
                if (columnCount == null || columnCount.intValue() < 1) 
                	viewMode = 1;
            }
        }
        if (viewMode >= 3 && null != columnCounts.get(groupColumn)) totalItems = columnCounts.get(groupColumn);   // the listed group's count
        s.append(_LS(19));
        return s.toString();
    }

    /**
     * Emits one change record: a link in the _LS(38) section keyed by its unique id, which
     * handleLink parses back to an Integer for view 2. Term matches in the name are marked, and
     * the name is followed by its assignment count.
     */
    private String renderItem(SearchHit r) {
    	ChangeRecord change = (ChangeRecord)r.getRecord();
        final String text = change.getName().trim();
        final String html = markTerms(text, r.getTerms());
        StringBuffer s = new StringBuffer();
        s.append(_LS(36));
        s.append(_LS(67));
        s.append(_LS(38));
        s.append("");
        s.append(change.getUniqueId().toString()).append(_LS(69));
        s.append(html);
        s.append(_LS(68));
        s.append(text);
        s.append(" ");
        s.append(Messages.getMessage(_LS(37)));
        s.append(" ");
        s.append(Integer.toString(change.getAssignmentCount()));
        s.append(" ").append(Messages.getMessage(_LS(39))).append("");
        s.append(_LS(35));
        return s.toString();
    }

    /**
     * Concatenates the entry's title link, its field block and its open link, framed by _LS(36)
     * and _LS(35).
     */
    private String renderDetail(SearchHit r) {
        Entry entry = (Entry)r.getRecord();
        String s = "";
        s += _LS(36);
        s += renderEntryTitle(r, entry);
        s += renderEntryDetails(entry);
        s += renderEntryLink(entry);
        s += _LS(35);
        return s;
    }

    /**
     * Field 1 must be a String, since it is cast and trimmed; field 10 is the key that handleLink
     * passes to findByKey for _LS(40) links.
     */
    private String renderEntryTitle(SearchHit r, Entry entry) {
        final String text = markTerms(((String)entry.getField(1)).trim(), r.getTerms());
        StringBuffer s = new StringBuffer();
        s.append(_LS(67));
        s.append(_LS(40));
        s.append(""); 
        s.append((String)entry.getField(10));
        s.append(_LS(69));
        s.append(text);
        s.append(_LS(68));
        return s.toString();
    }

    /**
     * Same key as the title, but in the _LS(1) section, which handleLink routes to view 0 while
     * the activating flag is raised.
     */
    private String renderEntryLink(Entry entry) {
        StringBuffer s = new StringBuffer();
        s.append(_LS(67));
        s.append(_LS(1));
        s.append(""); 
        s.append((String)entry.getField(10));
        s.append(_LS(70));
        s.append(_LS(2));
        s.append(_LS(68));
        return s.toString();
    }

    /**
     * Fields 2 and 3 must hold Dates for the formatter. Field 4 is shown through toString. A null
     * or empty field 6 is replaced by the _LS(29) message.
     */
    private String renderEntryDetails(Entry entry) {
        StringBuffer s = new StringBuffer();
        s.append(wrapHtml(Messages.getMessage(_LS(33))));
        s.append(_LS(4));
        Date date = (Date)entry.getField(2);
        s.append(dateFormat.format(date));
        s.append(_LS(3));
        s.append(wrapHtml(Messages.getMessage(_LS(30))));
        s.append(_LS(4));
        date = (Date)entry.getField(3);
        s.append(dateFormat.format(date));
        s.append(_LS(3));
        s.append(wrapHtml(Messages.getMessage(_LS(34))));
        s.append(_LS(4));
        s.append(entry.getField(4).toString());
        s.append(_LS(32));
        s.append(wrapHtml(Messages.getMessage(_LS(11))));
        s.append(_LS(4));
        String note = (String)entry.getField(6);
        if (null == note || note.length() < 1) note = Messages.getMessage(_LS(29));
        s.append(note);
        s.append(_LS(31));
        return s.toString();
    }

    /**
     * Ribbon mode 2 entry: title link, the overview field block, then field 184 with term matches
     * marked.
     */
    private String renderEntryFull(SearchHit r) {
        Entry entry = (Entry)r.getRecord();
        String text = renderEntryTitle(r, entry);
        String html = renderSummaryFields(entry);
        StringBuffer s = new StringBuffer(html);
        s.append(_LS(32));
        s.append(wrapHtml(Messages.getMessage(_LS(18))));
        s.append(_LS(4));
        s.append(markTerms((String)entry.getField(184), r.getTerms()));
        return text + s.toString();
    }

    /**
     * The title is left out when the caller reports that the previous shown entry shares this
     * entry's field 181 value, so a run of one group shows a single title.
     */
    private String renderEntryWithHeader(SearchHit r, boolean repeatedHeader) {
        Entry entry = (Entry)r.getRecord();
        String header = null;
        if (!repeatedHeader) {
            header = renderEntryTitle(r, entry);
        }
        String html = renderColumnValue(r, entry);
        return ((null != header) ? header : "") + html;
    }

    /**
     * Labels the value with the model's column name. The field must be a String, and its term
     * matches are highlighted rather than marked.
     */
    private String renderColumnValue(SearchHit r, Entry entry) {
        StringBuffer s = new StringBuffer();
        int column = (r.getColumns())[0];
        String colName = SPVFrame.getFirstTab().getTableModel().getColumnName(column);
        s.append(wrapHtml(colName));
        s.append(_LS(4));
        String value = (String)entry.getField(column);
        s.append(highlightTerms(value, r.getTerms()));
        return s.toString();
    }

    private String renderSummaryEntry(SearchHit r) {
        Entry entry = (Entry)r.getRecord();
        String text = renderEntryTitle(r, entry);
        String html = renderColumnValues(r, entry);
        return text + html;
    }

    /**
     * Chooses labels and values by the hit's column. Column 2 pairs with 3 and 4, 17 with 14 and
     * 13, and 22 with 21 and 20, each third value being a DurationValue. 131 pairs with 130. The
     * listed date columns stand alone, and any other column yields an empty string.
     */
    private String renderColumnValues(SearchHit r, Entry entry) {
        String fLabel = "";
        String sLabel = "";
        String tLabel = "";
        EntryTableModel model = SPVFrame.getFirstTab().getTableModel();
        String fValue = "";
        String sValue = "";
        String tValue = "";
        switch ((r.getColumns())[0]) {
        case 2:
        	fLabel = model.getColumnName(2);
            sLabel = model.getColumnName(3);
            tLabel = model.getColumnName(4);
            fValue = dateFormat.format(entry.getField(2));
            sValue = dateFormat.format(entry.getField(3));
            tValue = ((DurationValue)entry.getField(4)).toString();
            break;
        case 17:
        	fLabel = model.getColumnName(17);
            sLabel = model.getColumnName(14);
            tLabel = model.getColumnName(13);
            fValue = dateFormat.format(entry.getField(17));
            sValue = dateFormat.format(entry.getField(14));
            tValue = ((DurationValue)entry.getField(13)).toString();
            break;
        case 22:
            fLabel = model.getColumnName(22);
            sLabel = model.getColumnName(21);
            tLabel = model.getColumnName(20);
            fValue = dateFormat.format(entry.getField(22));
            sValue = dateFormat.format(entry.getField(21));
            tValue = ((DurationValue)entry.getField(20)).toString();
            break;
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        case 140:
        case 141:
        case 142:
        case 143:
        case 144:
        case 145:
        case 146:
        case 147:
        case 148:
        case 149:
            int column = (r.getColumns())[0];
            fLabel = model.getColumnName(column);
            fValue = dateFormat.format(entry.getField(column));
            break;
        case 131:
            fLabel = model.getColumnName(131);
            sLabel = model.getColumnName(130);
            fValue = dateFormat.format(entry.getField(131));
            sValue = dateFormat.format(entry.getField(130));
            break;
        default:
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append(wrapHtml(fLabel));
        s.append(_LS(4));
        s.append(fValue);
        // The second and third parts appear only when filled, so for example a column 44 hit
        // prints one label and date.
        if (!sValue.equals("")) {
            s.append(_LS(3));
            s.append(wrapHtml(sLabel));
            s.append(_LS(4));
            s.append(sValue);
        }
        if (!tValue.equals("")) {
            s.append(_LS(3));
            s.append(wrapHtml(tLabel));
            s.append(_LS(4));
            s.append(tValue);
        }
        return s.toString();
    }

    /**
     * Overview form of a change record, linked by unique id in the _LS(38) section; its name is
     * highlighted with the overview markup.
     */
    private String renderSummaryItem(SearchHit r) {
        ChangeRecord row = (ChangeRecord)r.getRecord();
        final String text = row.getName().trim();
        final String html = highlightTerms(text, r.getTerms());
        StringBuffer s = new StringBuffer();
        s.append(linkHtml(html, _LS(38), row.getUniqueId().toString()));
        StringBuffer tag = new StringBuffer();
        tag.append(spacerTag(4));
        tag.append(text);
        tag.append(" ");
        tag.append(Messages.getMessage(_LS(37)));
        tag.append(" ");
        tag.append(Integer.toString(row.getAssignmentCount()));
        tag.append(" ");
        tag.append(Messages.getMessage(_LS(39)));
        tag.append("");
        tag.append(_LS(0));
    	// The post-increment makes the first entry of a render see 0 and get no separator; every
    	// later entry gets _LS(17) in front.
    	return ((itemCounter++ > 0) ? _LS(17) : "") + s + _LS(32) + tag;
    }

    /**
     * Title, field block and open link, joined by _LS(32).
     */
    private String renderSummaryDetails(SearchHit r) {
        Entry entry = (Entry)r.getRecord();
        String title = renderSummaryTitle(r, entry);
        String fields = renderSummaryFields(entry);
        String link = renderSummaryLink(entry);
        return title + _LS(32) + fields + _LS(32) + link;
    }

    /**
     * Shares itemCounter with renderSummaryItem, so within one render only the first title has no
     * separator.
     */
    private String renderSummaryTitle(SearchHit r, Entry entry) {
        final String text = highlightTerms(((String)entry.getField(1)).trim(), r.getTerms());
        StringBuffer s = new StringBuffer();
        s.append(spacerTag(5));
        s.append(linkHtml(text, _LS(40), (String)entry.getField(10)));
        s.append(_LS(0));
    	return ((itemCounter++ > 0) ? _LS(17) : "") + s;
    }

    private String renderSummaryLink(Entry entry) {
        StringBuffer s = new StringBuffer();
        s.append(spacerTag(4));
        s.append(linkHtml(_LS(2), _LS(1), (String)entry.getField(10)));
        s.append(_LS(0));
        return s.toString();
    }

    /**
     * Same field rules as renderEntryDetails: Dates in fields 2 and 3, and the _LS(29) message for
     * a null or empty note. The block is indented by spacerTag(4) and closed with _LS(0).
     */
    private String renderSummaryFields(Entry entry) {
        StringBuffer s = new StringBuffer();
        s.append(spacerTag(4));
        s.append(wrapHtml(Messages.getMessage(_LS(33))));
        s.append(_LS(4));
        Date date = (Date)entry.getField(2);
        s.append(dateFormat.format(date));
        s.append(_LS(3));
        s.append(wrapHtml(Messages.getMessage(_LS(30))));
        s.append(_LS(4));
        date = (Date)entry.getField(3);
        s.append(dateFormat.format(date));
        s.append(_LS(3));
        s.append(wrapHtml(Messages.getMessage(_LS(34))));
        s.append(_LS(4));
        s.append(entry.getField(4).toString());
        s.append(_LS(32));
        s.append(wrapHtml(Messages.getMessage(_LS(11))));
        s.append(_LS(4));
        String note = (String)entry.getField(6);
        if (null == note || note.length() < 1) {
            note = Messages.getMessage(_LS(29));
        }
        s.append(note);
        s.append(_LS(0));
        return s.toString();
    }

    /**
     * Overview mode 2 entry: title, field block, then field 184 with term matches highlighted.
     */
    private String renderSummaryFull(SearchHit r) {
        Entry entry = (Entry)r.getRecord();
        String text = renderSummaryTitle(r, entry);
        StringBuffer s = new StringBuffer(renderSummaryFields(entry));
        s.append(_LS(32));
        s.append(spacerTag(4));
        s.append(wrapHtml(Messages.getMessage(_LS(18))));
        s.append(_LS(4));
        s.append(highlightTerms((String)entry.getField(184), r.getTerms()));
        s.append(_LS(0));
        return text + _LS(32) + s;
    }

    private String renderSummaryWithHeader(SearchHit r, boolean repeatedHeader) {
        Entry entry = (Entry)r.getRecord();
        String header = null;
        if (!repeatedHeader) {
            header = renderSummaryTitle(r, entry);
        }
        String html = renderSummaryColumnValue(r, entry);
        return ((null != header) ? header : "") + html;
    }

    /**
     * Overview mode 4 entry: title, then the column-dependent values joined by _LS(32).
     */
    private String renderSummaryPair(SearchHit r) {
        Entry entry = (Entry)r.getRecord();
        String text = renderSummaryTitle(r, entry);
        String html = renderSummaryValues(r, entry);
        return text + _LS(32) + html;
    }

    /**
     * Same column table as renderColumnValues; the two must stay in step so both layouts show the
     * same values for a hit.
     */
    private String renderSummaryValues(SearchHit r, Entry entry) {
        String fLabel = "";
        String sLabel = "";
        String tLabel = "";
        EntryTableModel model = SPVFrame.getFirstTab().getTableModel();
        String fValue = "";
        String sValue = "";
        String tValue = "";
        switch ((r.getColumns())[0]) {
        case 2:
        	fLabel = model.getColumnName(2);
            sLabel = model.getColumnName(3);
            tLabel = model.getColumnName(4);
            fValue = dateFormat.format(entry.getField(2));
            sValue = dateFormat.format(entry.getField(3));
            tValue = ((DurationValue)entry.getField(4)).toString();
            break;
        case 17:
        	fLabel = model.getColumnName(17);
            sLabel = model.getColumnName(14);
            tLabel = model.getColumnName(13);
            fValue = dateFormat.format(entry.getField(17));
            sValue = dateFormat.format(entry.getField(14));
            tValue = ((DurationValue)entry.getField(13)).toString();
            break;
        case 22:
            fLabel = model.getColumnName(22);
            sLabel = model.getColumnName(21);
            tLabel = model.getColumnName(20);
            fValue = dateFormat.format(entry.getField(22));
            sValue = dateFormat.format(entry.getField(21));
            tValue = ((DurationValue)entry.getField(20)).toString();
            break;
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        case 140:
        case 141:
        case 142:
        case 143:
        case 144:
        case 145:
        case 146:
        case 147:
        case 148:
        case 149:
            int column = (r.getColumns())[0];
            fLabel = model.getColumnName(column);
            fValue = dateFormat.format(entry.getField(column));
            break;
        case 131:
            fLabel = model.getColumnName(131);
            sLabel = model.getColumnName(130);
            fValue = dateFormat.format(entry.getField(131));
            sValue = dateFormat.format(entry.getField(130));
            break;
        default:
            return "";
        }
        StringBuffer s = new StringBuffer();
        s.append(wrapHtml(fLabel));
        s.append(_LS(4));
        s.append(fValue);
        if (!sValue.equals("")) {
            s.append(_LS(3));
            s.append(wrapHtml(sLabel));
            s.append(_LS(4));
            s.append(sValue);
        }
        if (!tValue.equals("")) {
            s.append(_LS(3));
            s.append(wrapHtml(tLabel));
            s.append(_LS(4));
            s.append(tValue);
        }
        return s.toString();
    }

    /**
     * Returns a leading _LS(32) so the value follows a title or a previous value on its own line.
     */
    private String renderSummaryColumnValue(SearchHit r, Entry entry) {
        StringBuffer s = new StringBuffer();
        s.append(spacerTag(4));
        int column = (r.getColumns())[0];
        String colName = SPVFrame.getFirstTab().getTableModel().getColumnName(column);
        s.append(wrapHtml(colName));
        s.append(_LS(4));
        String value = (String)entry.getField(column);
        s.append(highlightTerms(value, r.getTerms()));
        s.append(_LS(0));
        return _LS(32) + s;
    }

    /**
     * Only String terms are applied; Date terms are skipped. Each term runs over the text already
     * marked by the previous ones.
     */
    private String highlightTerms(String text, Vector terms) {
        for (Object candidate : terms) {
            if (candidate instanceof String) {
                String term = (String)candidate;
                text = highlightTerm(text, term);
            }
        }
        return text;
    }

    /**
     * Same loop as highlightTerms but with the ribbon markup pair.
     */
    private String markTerms(String text, Vector terms) {
        for (Object candidate : terms) {
            if (candidate instanceof String) {
                String term = (String)candidate;
                text = markTerm(text, term);
            }
        }
        return text;
    }

    /**
     * Case-insensitive wrapping of every occurrence of term in _LS(28) and _LS(27). Null text
     * gives an empty string.
     */
    private String highlightTerm(String text, String term) {
        if (null == text) return "";
        String renderedText = text.toLowerCase();
        String searchFor = term.toLowerCase();
        StringBuffer newString = new StringBuffer(text);
        int position = 0;
        final String start = _LS(28);
        final String end = _LS(27);
        while ((position = renderedText.indexOf(searchFor, position)) >= 0) {
            // The end markup goes in first, at the higher index, so inserting the start markup
            // does not shift the place where the end belongs.
            newString.insert(position + term.length(), end);
            newString.insert(position, start);
            // Example: a match at 4 for a three-letter term resumes the search at 4 + start length
            // + 3 + end length, just past the closing markup, so the same occurrence is not
            // wrapped twice.
            position = position + start.length() + term.length() + end.length();
            // The lower-case copy is rebuilt from the marked text so its indexes line up with
            // newString again.
            renderedText = newString.toString().toLowerCase();
        }
        return newString.toString();
    }

    /**
     * Same algorithm as highlightTerm, using the _LS(102) and _LS(101) markup.
     */
    private String markTerm(String text, String term) {
        if (null == text) return "";
        String renderedText = text.toLowerCase();
        String searchFor = term.toLowerCase();
        StringBuffer newString = new StringBuffer(text);
        int position = 0;
        final String start = _LS(102);
        final String end = _LS(101);
        while ((position = renderedText.indexOf(searchFor, position)) >= 0) {
            newString.insert(position + term.length(), end);
            newString.insert(position, start);
            position = position + start.length() + term.length() + end.length();
            renderedText = newString.toString().toLowerCase();
        }
        return newString.toString();
    }

    /**
     * The count is placed directly after _LS(26).
     */
    private String spacerTag(int count) {
        return _LS(26) + Integer.toString(count) + "";
    }

    /**
     * Link markup: section, then key, then the _LS(100) piece only in ribbon mode, then the
     * visible text. handleLink recognises a link by the section it starts with and reads the key
     * that follows.
     */
    private String linkHtml(String text, String section, String key) {
        StringBuffer s = new StringBuffer();
        s.append(_LS(99));
        s.append("");
        s.append(section);
        s.append("");
        s.append(key);
        s.append("");
        if (SPVFrame.isRibbonMode()) {
            s.append(_LS(100));
        }
        s.append("");
        s.append(text);
        s.append(_LS(98));
        return s.toString();
    }

    /**
     * Places _LS(121) before the value and _LS(120) after it.
     */
    private String wrapHtml(String value) {
        StringBuffer s = new StringBuffer(value);
        s.insert(0, _LS(121));
        s.append(_LS(120));
        return s.toString();
    }

    public Vector<SearchHit> getRows() {
        return rows;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent ev) {
        // Only activation is handled. The navigator is first moved to the clicked link's offset,
        // so arrow keys continue from the link that was clicked.
        if (ev.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Element element = ev.getSourceElement();
            linkNavigator.selectMatchAt(this, element.getStartOffset());
            handleLink(ev.getDescription());
        }
    }

    /**
     * Dispatches on the section prefix. Each branch ends the method, so a link is handled by the
     * first matching prefix only.
     */
    private void handleLink(String link) {
        int keyStart = link.indexOf("") + 1;
        String linkNoSection = link.substring(keyStart, link.length());
        if (keyStart <= 0) return;
        // Change record link: the key must be numeric, or Integer.valueOf throws
        // NumberFormatException. The id goes to view 2 in a one-element Vector.
        if (link.startsWith(_LS(38))) {
            Vector v = new Vector(1);
            v.add(Integer.valueOf(linkNoSection));
            SPVFrame.switchView(2, v);
            return;
        }
        // Entry title link: the looked-up entry becomes the selection's current entry before view
        // 5 opens with a filter on it.
        if (link.startsWith(_LS(40))) {
            Entry entry = SPVFrame.getFirstTab().getTableModel().findByKey(linkNoSection);
            selection.setCurrent(entry);
            SPVFrame.switchView(5, new FilterEvent(selection, selection.getFocus()));
            return;
        }
        // Category link: maps the column id to the mode that lists it. Columns 1, 6 and 184 drop
        // the id to -1 because those modes need no group column. Date-style ids open mode 4, ids
        // 150..179 open mode 3, and any other id keeps the id with mode 0.
        if (link.startsWith(_LS(21))) {
            int columnID = Integer.parseInt(linkNoSection);
            int newViewMode = 0;
            switch (columnID) {
            case 1:
                newViewMode = 1;
                columnID = -1;
                break;
            case 6:
                newViewMode = 0;
                columnID = -1;
                break;
            case 184:
                newViewMode = 2;
                columnID = -1;
                break;
            case 2:
            case 3:
            case 14:
            case 17:
            case 21:
            case 22:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 130:
            case 131:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                newViewMode = 4;
                break;
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
                newViewMode = 3;
                break;
            default:
                break;
            }
            SPVFrame.switchView(7, new SearchResultsState(rows, newViewMode, columnID));
            return;
        }
        if (link.startsWith(_LS(85))) {
            // Term link: runs a new search for the full term but keeps the current page number.
            search(linkNoSection, page);
            return;
        }
        if (link.startsWith(_LS(63))) {
            // Pager link: keeps the mode and group column and opens the page given by the key,
            // which must be numeric.
            SPVFrame.switchView(7, new SearchResultsState(rows, viewMode, groupColumn, Integer.parseInt(linkNoSection)));
            return;
        }
        if (link.startsWith(_LS(1))) {
            Entry entry = SPVFrame.getFirstTab().getTableModel().findByKey(linkNoSection);
            // The flag is raised only for the duration of this switch, so code reached from
            // switchView can tell the change came from a link.
            linkActivating = true;
            SPVFrame.switchView(0, entry);
            linkActivating = false;
        }
    }

    /** Searches the project for the words or date and shows the hits on the given page (SPVFrame.search calls it too). */
    static void search(String text, int page) {
        // The date order comes from the user's option pattern and is passed with the text to the
        // selection's search.
        String pattern = UserOptions.orderValue().getValue();
        Vector v = SPVFrame.getSelection().search(text, 0, DateFormats.orderFor(pattern), SPVFrame.getProject());
        // When there are no hits, the view stays as it is and only an error is logged.
        if (v.size() != 0) {
            SPVFrame.switchView(7, new SearchResultsState(v, 0, -1, page));
        } else {
            Log.error(_LS(104));
        }
    }

    public static void setLinkActivating(boolean b) {
        linkActivating = b;
    }

    public static boolean isLinkActivating() {
        return linkActivating;
    }

    @Override
    public void keyPressed(KeyEvent ev) {
        handleKey(ev);
    }

    @Override
    public void keyReleased(KeyEvent ev) {
    }

    @Override
	public void keyTyped(KeyEvent ev) {
    }

    /**
     * Up and left move to the previous link and right and down to the next, each through the
     * shared navigator. Enter takes the current link and sends it down the same path as a click.
     */
    private void handleKey(KeyEvent ev) {
        switch (ev.getKeyCode()) {
        case KeyEvent.VK_UP:
        case KeyEvent.VK_LEFT:
            linkNavigator.previousMatch(this);
            break;
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
            linkNavigator.nextMatch(this);
            break;
        case KeyEvent.VK_ENTER:
            // Each navigator match is cast to HistoryEntry, and its description is the link string
            // that handleLink parses.
            final String linkTo = ((HistoryEntry)linkNavigator.getMatches().elementAt(linkNavigator.getCurrentIndex())).getDescription();
            handleLink(linkTo);
            break;
        default:
        }
    }
    
    /**
     * Shared text table, filled once in the static initialiser and read only through _LS.
     */
    private static final String[] strings;
    
    static {
    	// Runs once at class load. Each of the 122 entries goes through decode, so valid indexes
    	// are 0 to 121.
    	String[] encoded = {
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", "", "", "", "", "", "", "", "", "",
    		"", ""
    	};
    	String[] decoded = new String[encoded.length];
    	for (int index = 0; index < encoded.length; index++) {
    		decoded[index] = decode(encoded[index]);
    	}
    	strings = decoded;
    }

    // Each table entry is XOR-ed with a repeating five-value key.
    private static String decode(String encoded) {
    	// toCharArray returns a copy, so the source array is never changed.
    	char[] chars = encoded.toCharArray();
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    			case 0: key = 5;
    				break;
    			case 1: key = 102;
    				break;
    			case 2: key = 122;
    				break;
    			case 3: key = 46;
    				break;
    			default: key = 64;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	// Interning lets equal table entries share one String instance.
    	return new String(chars).intern();
    }
    
    private static String _LS(int index) {
    	// There is no range check of its own; an index outside 0 to 121 throws
    	// ArrayIndexOutOfBoundsException.
    	return strings[index];
    }
}
