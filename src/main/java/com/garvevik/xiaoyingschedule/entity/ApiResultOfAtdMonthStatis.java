/*
 * Carries a monthly attendance summary inside a result envelope made of a code, a message and a
 * success flag. Every member is a plain getter or setter with no computation. Until set, numeric
 * fields are 0 and Data is null.
 */
package com.garvevik.xiaoyingschedule.entity;

public class ApiResultOfAtdMonthStatis {
	private AtdMonthStatis Data;
	private int Code;
	private String Message;
	/**
	 * Capitalized like the other fields; isSuccessful still yields the bean property successful,
	 * whose case differs from the field name.
	 */
	private boolean Successful;

	public AtdMonthStatis getData() {
		return Data;
	}

	public void setData(AtdMonthStatis data) {
		Data = data;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public boolean isSuccessful() {
		return Successful;
	}

	public void setSuccessful(boolean successful) {
		this.Successful = successful;
	}

	/**
	 * OutCount, LeaveCount, OverCount and RestCount are doubles and can hold fractions such as
	 * 1.5, while the other counts are ints and hold whole numbers only. AtdCount is stored rather
	 * than summed from the other counts, so nothing keeps the totals consistent.
	 */
	public static class AtdMonthStatis {
		private int AtdCount;
		private double OutCount;

		private int ActCount;
		private int AbsCount;
		private double LeaveCount;
		private double OverCount;
		private double RestCount;
		private int LateCount;
		private int EarlyCount;
		private int MissCount;

		public int getAtdCount() {
			return AtdCount;
		}

		public double getOutCount() {
			return OutCount;
		}

		public void setOutCount(double outCount) {
			this.OutCount = outCount;
		}

		public void setAtdCount(int atdCount) {
			AtdCount = atdCount;
		}

		public int getActCount() {
			return ActCount;
		}

		public void setActCount(int actCount) {
			ActCount = actCount;
		}

		public int getAbsCount() {
			return AbsCount;
		}

		public void setAbsCount(int absCount) {
			AbsCount = absCount;
		}

		public double getLeaveCount() {
			return LeaveCount;
		}

		public void setLeaveCount(double leaveCount) {
			LeaveCount = leaveCount;
		}

		public int getLateCount() {
			return LateCount;
		}

		public void setLateCount(int lateCount) {
			LateCount = lateCount;
		}

		public int getEarlyCount() {
			return EarlyCount;
		}

		public void setEarlyCount(int earlyCount) {
			EarlyCount = earlyCount;
		}

		public int getMissCount() {
			return MissCount;
		}

		public void setMissCount(int missCount) {
			MissCount = missCount;
		}

		public double getOverCount() {
			return OverCount;
		}

		public void setOverCount(double overCount) {
			OverCount = overCount;
		}

		public double getRestCount() {
			return RestCount;
		}

		public void setRestCount(double restCount) {
			RestCount = restCount;
		}
	}
}
