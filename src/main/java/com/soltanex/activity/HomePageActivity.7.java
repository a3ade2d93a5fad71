package com.soltanex.activity;

import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDBHelper;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;
import java.util.ArrayList;

public class HomePageActivity extends BaseActivity {

	/**
	 * readingdb and db must be set before getReadingPlanData runs, or every branch fails inside
	 * its catch.
	 */
	private ReadingPlanDBHelper readingdb;
	private DataBaseHelper db;

	private ProgressBar progressBar;
	/**
	 * Both arrays are loaded from R.array.Book and indexed by book number minus 1.
	 */
	String readingPlanBooksArr[];
	String bookName[];

	/**
	 * This builds one list per day of "bookname~chapter" strings and passes it to
	 * GetReadingPlanStartDetailsWithDate. A null or unrecognised planName builds nothing.
	 */
	public void getReadingPlanData(String planName) {
		try {
			readingPlanBooksArr = getResources()
					.getStringArray(R.array.Book);

			ArrayList<String> arr = new ArrayList<String>();
			ArrayList<ArrayList<String>> planDetail = new ArrayList<ArrayList<String>>();

			if (planName != null) {
				// Plan names are matched ignoring case.
				if (planName.equalsIgnoreCase("CanonicalTwoYear")) {
					try {
						for (int i = 0; i < 730; i++) {// loop for days 730
							String dayNo = "" + (i + 1);
							Cursor twoyearplan = readingdb
									.getTwoyearplan(dayNo);

							if (twoyearplan != null
									&& twoyearplan.moveToFirst())
								do {
									String bookNo = twoyearplan
											.getString(twoyearplan
													.getColumnIndex("Book"));

									// Rows whose Book is "-", the text "null" or empty carry no
									// reading and are skipped.
									if (!(bookNo.equalsIgnoreCase("-"))
											&& !(bookNo
													.equalsIgnoreCase("null")) && !(bookNo.equalsIgnoreCase(""))) {
										int bookNumber = Integer
												.parseInt(bookNo);
										// Book numbers are 1-based indices into R.array.Book. 0 or
										// a value past the array's end throws and ends the plan.
										String bookname = readingPlanBooksArr[bookNumber - 1];

										String fromchapter = twoyearplan
												.getString(twoyearplan
														.getColumnIndex("Fromchapter"));
										String tochapter = twoyearplan
												.getString(twoyearplan
														.getColumnIndex("Tochapter"));

										// An empty Fromchapter means the whole book. It adds one
										// entry per item from getChapterDetails, numbered from 1.
										if (fromchapter == null
												|| fromchapter
														.equalsIgnoreCase("")
												|| fromchapter
														.equalsIgnoreCase("null")) {

											try {
												ArrayList<String> chapters = db
														.getChapterDetails(bookNumber);

												if (chapters.size() > 0)
													for (int n = 1; n <= chapters
															.size(); n++) {
														arr.add(bookname + "~" + n);
													}
											} catch (Exception e) {
												e.printStackTrace();
											}

										} else {
											// This per-row catch drops only this row's chapters.
											// The day's list is still added afterwards.
											try {
												String from = fromchapter
														.replace("\n", "")
														.trim();
												if (tochapter != null
														&& !tochapter
																.equalsIgnoreCase("")
														&& !tochapter
																.equalsIgnoreCase("null")) {
													tochapter = tochapter
															.replace("\n", "")
															.trim();
													int f = Integer
															.parseInt(from);
													int t = Integer
															.parseInt(tochapter);
													// The range is inclusive. If t is not greater than
													// f, only chapter f is added. For example, 4 and 2
													// give chapter 4 alone.
													if (f < t) {
														for (int f1 = f; f1 <= t; f1++) {

															arr.add(bookname
																	+ "~" + f1);
														}
													} else {
														arr.add(bookname + "~"
																+ f);
													}

												} else {
													arr.add(bookname + "~"
															+ from);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}
								} while (twoyearplan.moveToNext());

							// A day's list is added even when its cursor is null or yields no
							// rows, so list index i stays day i + 1 across all 730 days.
							planDetail.add(arr);
							arr = new ArrayList<String>();

						}
						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("CanonicalOneYear")) {

					try {
						ArrayList<ArrayList<String>> arrList = readingdb
								.getFiftyTwoWeekReadingPlan();

						ArrayList<String> bookNo = arrList.get(2);
						ArrayList<String> fromchapter = arrList.get(3);
						ArrayList<String> tochapter = arrList.get(4);

						// Indices 2, 3 and 4 must hold at least 364 entries. A shorter list
						// throws, and the outer catch then abandons the whole plan.
						for (int i = 0; i < 364; i++) {
							String bNo = bookNo.get(i);

							if (!(bNo.equalsIgnoreCase("-"))
									&& !(bNo.equalsIgnoreCase("null")) && !(bNo.equalsIgnoreCase(""))) {
								int bNoTemp = Integer
										.parseInt(bookNo.get(i));
								String bookname = readingPlanBooksArr[bNoTemp - 1];

								String fc = fromchapter.get(i);
								String tc = tochapter.get(i);

								if (fc == null
										|| fc.equalsIgnoreCase("") || fc
												.equalsIgnoreCase("null")) {

									ArrayList<String> chapters = db
											.getChapterDetails(bNoTemp);

									for (int n = 1; n <= chapters.size(); n++) {
										arr.add(bookname + "~" + n);
									}

								} else {
									String from = fc.replace("\n", "")
											.trim();
									if (tc != null
											&& !tc.equalsIgnoreCase("")
											&& !tc.equalsIgnoreCase("null")) {
										tc = tc.replace("\n", "").trim();

										int f = Integer.parseInt(from);
										int t = Integer.parseInt(tc);
										if (f < t) {
											for (int f1 = f; f1 <= t; f1++) {

												arr.add(bookname + "~" + f1);
											}
										} else {
											arr.add(bookname + "~" + f);
										}

									} else {
										arr.add(bookname + "~" + from);
									}
								}
								// This add sits inside the book check, so a row with "-", "null"
								// or an empty book adds no day, and the plan can have fewer than
								// 364 days.
								planDetail.add(arr);
								arr = new ArrayList<String>();
							}

						}

						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("CanonicalDays")) {

					try {
						ArrayList<ArrayList<String>> arrList = readingdb
								.getFiveDayReadingPlan1();
						// The helper's lists are passed on unchanged, with no parsing here.
						GetReadingPlanStartDetailsWithDate(arrList, planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("Chronological")) {

					try {

						for (int i = 0; i < 365; i++) {

							String dayNo = "" + (i + 1);
							Cursor crlog = readingdb
									.getChronologicalplan(dayNo);

							if (crlog.moveToFirst())
								do {

									String bookNoTemp = crlog.getString(crlog
											.getColumnIndex("Book"));
									// This plan does not skip "-", "null" or empty book values. A
									// non-numeric book throws and, with no per-row catch, stops
									// the whole plan before it is handed on.
									int bookNo = Integer.parseInt(bookNoTemp);
									String fc = crlog
											.getString(crlog
													.getColumnIndex("Fromchapter"));
									String tc = crlog.getString(crlog
											.getColumnIndex("Tochapter"));
									String bookName = readingPlanBooksArr[bookNo - 1];

									if (fc == null
											|| fc.equalsIgnoreCase("null") || (fc
													.equalsIgnoreCase(""))) {

										ArrayList<String> chapters = db
												.getChapterDetails(bookNo);
										for (int n = 1; n <= chapters.size(); n++) {
											arr.add(bookName + "~" + n);
										}

									} else {
										if (tc == null
												|| tc.equalsIgnoreCase("null") || (tc
														.equalsIgnoreCase(""))) {
											// Here the raw Fromchapter is used without removing
											// newlines or trimming, unlike the canonical plans.
											arr.add(bookName + "~" + fc);

										} else {
											int f = Integer.parseInt(fc);
											int t = Integer.parseInt(tc);
											if (f < t) {
												for (int f1 = f; f1 <= t; f1++) {

													arr.add(bookName + "~" + f1);
												}
											} else {
												arr.add(bookName + "~" + f);
											}

										}

									}
								} while (crlog.moveToNext());
							planDetail.add(arr);
							arr = new ArrayList<String>();
						}
						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("Historical")) {

					try {

						for (int i = 0; i < 365; i++) {

							String dayNo = "" + (i + 1);
							Cursor crlog = readingdb.getHistoricalplan(dayNo);

							if (crlog.moveToFirst())
								do {

									String bookNoTemp = crlog.getString(crlog
											.getColumnIndex("Book"));
									int bookNo = Integer.parseInt(bookNoTemp);
									String fc = crlog
											.getString(crlog
													.getColumnIndex("Fromchapter"));
									String tc = crlog.getString(crlog
											.getColumnIndex("Tochapter"));
									String bookName = readingPlanBooksArr[bookNo - 1];

									if (fc == null
											|| fc.equalsIgnoreCase("null") || (fc
													.equalsIgnoreCase(""))) {

										ArrayList<String> chapters = db
												.getChapterDetails(bookNo);
										for (int n = 1; n <= chapters.size(); n++) {
											arr.add(bookName + "~" + n);
										}

									} else {
										if (tc == null
												|| tc.equalsIgnoreCase("") || (tc
														.equalsIgnoreCase("null"))) {
											arr.add(bookName + "~" + fc);

										} else {
											int f = Integer.parseInt(fc);
											int t = Integer.parseInt(tc);
											if (f < t) {
												for (int f1 = f; f1 <= t; f1++) {

													arr.add(bookName + "~" + f1);
												}
											} else {
												arr.add(bookName + "~" + f);
											}

										}

									}
								} while (crlog.moveToNext());
							planDetail.add(arr);
							arr = new ArrayList<String>();
						}
						GetReadingPlanStartDetailsWithDate(planDetail,
								planName);

					} catch (Exception ex) {
						ex.printStackTrace();

					}

				} else if (planName.equalsIgnoreCase("Psalms")) {

					try {

						// Psalms is read 3 chapters a day, and Romans and 1 Corinthians 2 a day.
						// This method has no catch of its own, so failures land in the caller's
						// catch.
						countChapter(19, 3, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Matthew")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~5");
						chapter.add("6~8");
						chapter.add("9~12");
						chapter.add("13~15");
						chapter.add("16~19");
						chapter.add("20~22");
						chapter.add("23~24");
						chapter.add("25~26");
						chapter.add("27~28");

						mChapterForPlan(chapter, 40, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("John")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~8");
						chapter.add("9~10");
						chapter.add("11~12");
						chapter.add("13~14");
						chapter.add("15~16");
						chapter.add("17~19");
						chapter.add("20~21");

						mChapterForPlan(chapter, 43, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Romans")) {

					try {

						countChapter(45, 2, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Proverbs")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~8");
						chapter.add("9~10");
						chapter.add("11~12");
						chapter.add("13~14");
						chapter.add("15~16");
						chapter.add("17~18");
						chapter.add("19~20");
						chapter.add("21~22");
						chapter.add("23~24");
						chapter.add("25~26");
						chapter.add("27~28");
						chapter.add("29~31");

						mChapterForPlan(chapter, 20, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("Genesis")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~9");
						chapter.add("10~12");
						chapter.add("13~14");
						chapter.add("15~17");
						chapter.add("18~19");
						chapter.add("20~22");
						chapter.add("23~25");
						chapter.add("26~28");
						chapter.add("29~31");
						chapter.add("32~34");
						chapter.add("35~36");
						chapter.add("37~38");
						chapter.add("39~40");
						chapter.add("41~42");
						chapter.add("43~45");
						chapter.add("46~48");
						chapter.add("49~50");

						mChapterForPlan(chapter, 1, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else if (planName.equalsIgnoreCase("Luke")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~5");
						chapter.add("6~8");
						chapter.add("9~10");
						chapter.add("11~12");
						chapter.add("13~15");
						chapter.add("17~19");
						chapter.add("20~21");
						chapter.add("22");
						chapter.add("23~24");

						mChapterForPlan(chapter, 42, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("1 Corinthians")) {

					try {
						countChapter(46, 2, planName);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("Isaiah")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();
						chapter.add("1~2");
						chapter.add("3~4");
						chapter.add("5~6");
						chapter.add("7~9");
						chapter.add("10~12");
						chapter.add("13~14");
						chapter.add("15~17");
						chapter.add("18~19");
						chapter.add("20~22");
						chapter.add("23~25");
						chapter.add("26~28");
						chapter.add("29~31");
						chapter.add("32~34");
						chapter.add("35~36");
						chapter.add("37~38");
						chapter.add("39~40");
						chapter.add("41~42");
						chapter.add("43~45");
						chapter.add("46~48");
						chapter.add("49~50");
						chapter.add("51");
						chapter.add("52~53");
						chapter.add("54~55");
						chapter.add("56");
						chapter.add("57~58");
						chapter.add("59~60");
						chapter.add("61~62");
						chapter.add("63");
						chapter.add("64~65");
						chapter.add("66");

						mChapterForPlan(chapter, 23, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (planName.equalsIgnoreCase("Acts")) {

					try {
						ArrayList<String> chapter = new ArrayList<String>();

						chapter.add("1~2");
						chapter.add("3~5");
						chapter.add("6~9");
						chapter.add("10~12");
						chapter.add("13~14");
						chapter.add("15~17");
						chapter.add("18~19");
						chapter.add("20~22");
						chapter.add("23~25");
						chapter.add("26~28");

						mChapterForPlan(chapter, 44, planName);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		// This is outside the inner try blocks, so the bar is hidden whether a plan was built,
		// failed or was not matched. It needs progressBar to be set.
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * bookNo is 1-based into R.array.Book. Each entry of chapter is "from~to" or a single chapter
	 * number.
	 */
	private void mChapterForPlan(ArrayList<String> chapter, int bookNo,
			String planName) {
		try {
			ArrayList<String> arr = new ArrayList<String>();
			bookName = getResources().getStringArray(R.array.Book);
			ArrayList<ArrayList<String>> planDetail = new ArrayList<ArrayList<String>>();
			String bookname = bookName[bookNo - 1];
			for (int i = 0; i < chapter.size(); i++) {

				String[] chaps = String.valueOf(chapter.get(i)).split("~");

				int fchapter = 0, tochap = 0;

				if (chaps.length > 0) {
					fchapter = Integer.parseInt(chaps[0]);
				}
				if (chaps.length > 1) {
					tochap = Integer.parseInt(chaps[1]);
				}

				// One string makes exactly one day. For example, "3~5" gives chapters 3, 4 and 5.
				// A single value such as "22" leaves tochap at 0 and takes the else branch.
				if (fchapter > 0 && fchapter < tochap) {

					if (fchapter < tochap) {
						for (int f1 = fchapter; f1 <= tochap; f1++) {

							arr.add(bookname + "~" + f1);
						}
					}
					planDetail.add(arr);
					arr = new ArrayList<String>();

				} else {
					// When from is not below to, only the from chapter is read. This includes the
					// case of no "~" part.
					arr.add(bookname + "~" + fchapter);
					planDetail.add(arr);
					arr = new ArrayList<String>();
				}
			}
			GetReadingPlanStartDetailsWithDate(planDetail, planName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * This splits the book into days of peruser consecutive chapters, taken in order from
	 * getChapterDetails.
	 */
	private void countChapter(int bookNo, int peruser, String readingPlanName) {

		ArrayList<String> arr = new ArrayList<String>();
		ArrayList<ArrayList<String>> planDetail = new ArrayList<ArrayList<String>>();

		bookName = getResources().getStringArray(R.array.Book);

		String bookname = bookName[bookNo - 1];

		ArrayList<String> chap = db.getChapterDetails(bookNo);
		int f = 1;
		// Integer division drops chapters past the last full group. For example, 150 chapters with
		// peruser 3 gives 50 days, but 7 chapters with peruser 2 gives 3 days and chapter 7 is
		// left out.
		int to = chap.size() / peruser;
		for (int i = 1; i <= to; i++) {

			int j = i * peruser;
			for (int n = f; n <= j; n++) {
				// This adds the chapter value stored at position n - 1, while the other paths
				// number chapters 1..size themselves.
				arr.add(bookname + "~" + chap.get(n - 1));
			}
			planDetail.add(arr);
			arr = new ArrayList<String>();
			f = j + 1;
		}
		GetReadingPlanStartDetailsWithDate(planDetail, readingPlanName);

	}

}
