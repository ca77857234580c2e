/*
 * Holds one approval request as a plain data tree. An outer result carries a code, a message and a
 * success flag, and wraps a single request. That request holds its creator, several kinds of
 * attachment lists, executor entries and items, and each item holds a list of flows with their own
 * attachments. No member computes or checks anything: each getter returns the stored field and
 * each setter replaces it, so the tree is built and read one setter or getter at a time. Until
 * set, object and list fields are null, ints are 0 and booleans are false.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * Code, Message and successful sit beside Data with nothing linking them, so a null Data is not
 * tied to any particular Code or to successful being false.
 */
public class ApiResultOfApprovalRequestApiModel {
	private ApprovalRequestApiModel Data;
	private int Code;
	private String Message;
	/**
	 * Unlike its sibling fields this one starts in lowercase, so the field name matches the bean
	 * property name successful that isSuccessful yields. For Data, Code and Message the field
	 * names differ in case from the derived property names data, code and message.
	 */
	private boolean successful;

	/**
	 * Returns the held instance itself, so changes made through it are seen by this result.
	 */
	public ApprovalRequestApiModel getData() {
		return Data;
	}

	public void setData(ApprovalRequestApiModel data) {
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
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	/**
	 * A single approval request whose fields are independent strings, ints and lists; date and
	 * time values such as SendDateTime and TimeSpan stay raw strings with no parsing or validation
	 * here.
	 */
	public static class ApprovalRequestApiModel {

		/**
		 * The field and its type share the name Creator, which Java allows because a declaration
		 * resolves the word to the type and an expression resolves it to the field, so return
		 * Creator reads the field. The same holds for Images, Voices, VideoIDs, FileIDs,
		 * ExecutProfileInfo and Items below.
		 */
		private Creator Creator;
		private String DepartmentName;
		private String CategoryId;
		private String TypeName;
		private String CategroyName;
		private String TypeId;
		private String RequestSerialNumber;
		private String Remark;
		private String ApprovalContent;
		private String SendDateTime;
		private String ExecutProfileID;
		private String TimeSpan;
		/**
		 * Status and StatusValue are stored side by side and set separately, so setting one never
		 * updates the other and the pair must be kept consistent by hand.
		 */
		private String Status;
		private int StatusValue;
		/**
		 * The four attachment lists each use their own element type. VideoIDs and FileIDs elements
		 * have identical fields but are separate classes, so a List<VideoIDs> cannot be passed
		 * where a List<FileIDs> is expected without copying each element.
		 */
		private List<Images> Images;
		private List<Voices> Voices;
		private List<VideoIDs> VideoIDs;
		private List<FileIDs> FileIDs;
		/**
		 * This list and the single ExecutProfileID string are not linked, so setting one leaves
		 * the other untouched.
		 */
		private List<ExecutProfileInfo> ExecutProfileInfo;
		private List<Items> Items;

		public String getTypeName() {
			return TypeName;
		}

		public void setTypeName(String typeName) {
			TypeName = typeName;
		}

		public Creator getCreator() {
			return Creator;
		}

		public void setCreator(Creator creator) {
			Creator = creator;
		}

		public String getDepartmentName() {
			return DepartmentName;
		}

		public void setDepartmentName(String departmentName) {
			DepartmentName = departmentName;
		}

		public String getCategoryId() {
			return CategoryId;
		}

		public void setCategoryId(String categoryId) {
			CategoryId = categoryId;
		}

		public String getCategroyName() {
			return CategroyName;
		}

		public void setCategroyName(String categroyName) {
			CategroyName = categroyName;
		}

		public String getTypeId() {
			return TypeId;
		}

		public void setTypeId(String typeId) {
			TypeId = typeId;
		}

		public String getRequestSerialNumber() {
			return RequestSerialNumber;
		}

		public void setRequestSerialNumber(String requestSerialNumber) {
			RequestSerialNumber = requestSerialNumber;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getApprovalContent() {
			return ApprovalContent;
		}

		public void setApprovalContent(String approvalContent) {
			ApprovalContent = approvalContent;
		}

		public String getSendDateTime() {
			return SendDateTime;
		}

		public void setSendDateTime(String sendDateTime) {
			SendDateTime = sendDateTime;
		}

		public String getTimeSpan() {
			return TimeSpan;
		}

		public void setTimeSpan(String timeSpan) {
			TimeSpan = timeSpan;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String status) {
			Status = status;
		}

		public int getStatusValue() {
			return StatusValue;
		}

		public void setStatusValue(int statusValue) {
			StatusValue = statusValue;
		}

		public String getExecutProfileID() {
			return ExecutProfileID;
		}

		public void setExecutProfileID(String executProfileID) {
			ExecutProfileID = executProfileID;
		}

		/**
		 * Returns the stored list itself rather than a copy, so adding to or removing from it
		 * changes this request; the value is null until setImages is called.
		 */
		public List<Images> getImages() {
			return Images;
		}

		/**
		 * Keeps the caller's list reference as given, so later changes the caller makes to that
		 * list show up here too.
		 */
		public void setImages(List<Images> images) {
			Images = images;
		}

		public List<Voices> getVoices() {
			return Voices;
		}

		public void setVoices(List<Voices> voices) {
			Voices = voices;
		}

		public List<VideoIDs> getVideoIDs() {
			return VideoIDs;
		}

		public void setVideoIDs(List<VideoIDs> videoIDs) {
			VideoIDs = videoIDs;
		}

		public List<FileIDs> getFileIDs() {
			return FileIDs;
		}

		public void setFileIDs(List<FileIDs> fileIDs) {
			FileIDs = fileIDs;
		}

		public List<ExecutProfileInfo> getExecutProfileInfo() {
			return ExecutProfileInfo;
		}

		public void setExecutProfileInfo(List<ExecutProfileInfo> executProfileInfo) {
			ExecutProfileInfo = executProfileInfo;
		}

		public List<Items> getItems() {
			return Items;
		}

		public void setItems(List<Items> items) {
			Items = items;
		}

		/**
		 * The request's author. Its DepartmentName is a separate field from the outer request's
		 * DepartmentName, and neither is copied into the other.
		 */
		public static class Creator {
			private String ProfileId;
			private String EmployeeId;
			private String DepartmentId;
			private String DepartmentName;
			private String EmployeeName;
			private String MastJobName;
			private String FaceURL;
			private String Nick;

			public String getProfileId() {
				return ProfileId;
			}

			public void setProfileId(String profileId) {
				ProfileId = profileId;
			}

			public String getEmployeeId() {
				return EmployeeId;
			}

			public void setEmployeeId(String employeeId) {
				EmployeeId = employeeId;
			}

			public String getDepartmentId() {
				return DepartmentId;
			}

			public void setDepartmentId(String departmentId) {
				DepartmentId = departmentId;
			}

			public String getDepartmentName() {
				return DepartmentName;
			}

			public void setDepartmentName(String departmentName) {
				DepartmentName = departmentName;
			}

			public String getEmployeeName() {
				return EmployeeName;
			}

			public void setEmployeeName(String employeeName) {
				EmployeeName = employeeName;
			}

			public String getMastJobName() {
				return MastJobName;
			}

			public void setMastJobName(String mastJobName) {
				MastJobName = mastJobName;
			}

			public String getFaceURL() {
				return FaceURL;
			}

			public void setFaceURL(String faceURL) {
				FaceURL = faceURL;
			}

			public String getNick() {
				return Nick;
			}

			public void setNick(String nick) {
				Nick = nick;
			}

		}

		/**
		 * Size is an int, so it holds at most 2,147,483,647. This class has the same five fields
		 * as Photos, but the two are distinct types.
		 */
		public static class Images {
			private String Id;
			private String URL;
			private String Path;
			private String FileName;
			private int Size;

			public String getId() {
				return Id;
			}

			public void setId(String id) {
				Id = id;
			}

			public String getURL() {
				return URL;
			}

			public void setURL(String uRL) {
				URL = uRL;
			}

			public String getPath() {
				return Path;
			}

			public void setPath(String path) {
				Path = path;
			}

			public String getFileName() {
				return FileName;
			}

			public void setFileName(String fileName) {
				FileName = fileName;
			}

			public int getSize() {
				return Size;
			}

			public void setSize(int size) {
				Size = size;
			}

		}

		/**
		 * Duration is kept as a String rather than a number, so any arithmetic on it needs the
		 * caller to parse it first.
		 */
		public static class Voices {
			private String Id;
			private String URL;
			private String FileName;
			private int Size;
			private String Duration;

			public String getId() {
				return Id;
			}

			public void setId(String id) {
				Id = id;
			}

			public String getURL() {
				return URL;
			}

			public void setURL(String uRL) {
				URL = uRL;
			}

			public String getFileName() {
				return FileName;
			}

			public void setFileName(String fileName) {
				FileName = fileName;
			}

			public int getSize() {
				return Size;
			}

			public void setSize(int size) {
				Size = size;
			}

			public String getDuration() {
				return Duration;
			}

			public void setDuration(String duration) {
				Duration = duration;
			}

		}

		/**
		 * Inside this class FileIDs names a String field, not the sibling FileIDs class, so the
		 * same word means different things depending on scope.
		 */
		public static class VideoIDs {
			private String FileIDs;
			private String FileName;
			private String Exten;
			private String SaveUrl;
			private String ImageUrl;
			private int Size;

			public String getFileIDs() {
				return FileIDs;
			}

			public void setFileIDs(String fileIDs) {
				FileIDs = fileIDs;
			}

			public String getFileName() {
				return FileName;
			}

			public void setFileName(String fileName) {
				FileName = fileName;
			}

			public String getExten() {
				return Exten;
			}

			public void setExten(String exten) {
				Exten = exten;
			}

			public String getSaveUrl() {
				return SaveUrl;
			}

			public void setSaveUrl(String saveUrl) {
				SaveUrl = saveUrl;
			}

			public String getImageUrl() {
				return ImageUrl;
			}

			public void setImageUrl(String imageUrl) {
				ImageUrl = imageUrl;
			}

			public int getSize() {
				return Size;
			}

			public void setSize(int size) {
				Size = size;
			}

		}

		/**
		 * The String field here shares the class's own name; getFileIDs returns that string, never
		 * an instance of this class.
		 */
		public static class FileIDs {
			private String FileIDs;
			private String FileName;
			private String Exten;
			private String SaveUrl;
			private String ImageUrl;
			private int Size;

			public String getFileIDs() {
				return FileIDs;
			}

			public void setFileIDs(String fileIDs) {
				FileIDs = fileIDs;
			}

			public String getFileName() {
				return FileName;
			}

			public void setFileName(String fileName) {
				FileName = fileName;
			}

			public String getExten() {
				return Exten;
			}

			public void setExten(String exten) {
				Exten = exten;
			}

			public String getSaveUrl() {
				return SaveUrl;
			}

			public void setSaveUrl(String saveUrl) {
				SaveUrl = saveUrl;
			}

			public String getImageUrl() {
				return ImageUrl;
			}

			public void setImageUrl(String imageUrl) {
				ImageUrl = imageUrl;
			}

			public int getSize() {
				return Size;
			}

			public void setSize(int size) {
				Size = size;
			}

		}

		/**
		 * One entry per executor, holding three independent strings; nothing checks them against
		 * the request's single ExecutProfileID.
		 */
		public static class ExecutProfileInfo {
			private String ExecutProfileId;
			private String FaceUrl;
			private String ExecutProfileName;

			public String getExecutProfileId() {
				return ExecutProfileId;
			}

			public void setExecutProfileId(String executProfileId) {
				ExecutProfileId = executProfileId;
			}

			public String getFaceUrl() {
				return FaceUrl;
			}

			public void setFaceUrl(String faceUrl) {
				FaceUrl = faceUrl;
			}

			public String getExecutProfileName() {
				return ExecutProfileName;
			}

			public void setExecutProfileName(String executProfileName) {
				ExecutProfileName = executProfileName;
			}

		}

		/**
		 * Holds two department id and name pairs (Apply and Approval), a leader's id, name and
		 * department id, and BranchId, all independent strings. The Flows list nests one more
		 * level of data below this.
		 */
		public static class Items {
			private String ApprovalProfileId;
			private String ApplyDepartmentId;
			private String ApplyDepartmentName;
			private String DepartmentLeaderId;
			private String DepartmentLeaderName;
			private String DepartmentLeaderDepId;
			private String BranchId;
			private String ApprovalDepartmentName;
			private String ApprovalDepartmentId;
			/**
			 * Null until setFlows is called; like the other lists, it is stored and returned by
			 * reference.
			 */
			private List<Flows> Flows;

			public String getApprovalProfileId() {
				return ApprovalProfileId;
			}

			public void setApprovalProfileId(String approvalProfileId) {
				ApprovalProfileId = approvalProfileId;
			}

			public String getApprovalDepartmentId() {
				return ApprovalDepartmentId;
			}

			public void setApprovalDepartmentId(String approvalDepartmentId) {
				ApprovalDepartmentId = approvalDepartmentId;
			}

			public String getApprovalDepartmentName() {
				return ApprovalDepartmentName;
			}

			public void setApprovalDepartmentName(String approvalDepartmentName) {
				ApprovalDepartmentName = approvalDepartmentName;
			}

			public String getApplyDepartmentId() {
				return ApplyDepartmentId;
			}

			public void setApplyDepartmentId(String applyDepartmentId) {
				ApplyDepartmentId = applyDepartmentId;
			}

			public String getApplyDepartmentName() {
				return ApplyDepartmentName;
			}

			public void setApplyDepartmentName(String applyDepartmentName) {
				ApplyDepartmentName = applyDepartmentName;
			}

			public String getDepartmentLeaderId() {
				return DepartmentLeaderId;
			}

			public void setDepartmentLeaderId(String departmentLeaderId) {
				DepartmentLeaderId = departmentLeaderId;
			}

			public String getDepartmentLeaderName() {
				return DepartmentLeaderName;
			}

			public void setDepartmentLeaderName(String departmentLeaderName) {
				DepartmentLeaderName = departmentLeaderName;
			}

			public String getDepartmentLeaderDepId() {
				return DepartmentLeaderDepId;
			}

			public void setDepartmentLeaderDepId(String departmentLeaderDepId) {
				DepartmentLeaderDepId = departmentLeaderDepId;
			}

			public String getBranchId() {
				return BranchId;
			}

			public void setBranchId(String branchId) {
				BranchId = branchId;
			}

			public List<Flows> getFlows() {
				return Flows;
			}

			public void setFlows(List<Flows> flows) {
				Flows = flows;
			}

			/**
			 * Level and Status are plain ints that default to 0, so a value never set cannot be
			 * told apart from an explicit 0.
			 */
			public static class Flows {
				private String ApprovalDepartmentId;
				private String CommenterProfileId;
				private String CommenterJobName;
				private String CommneterName;
				private String CommenterFaceFormatUrl;
				private int Level;

				private int Status;
				private String SubmitTime;
				private String TimeSpan;
				private String Comment;
				private boolean IsSeeNext;
				private boolean Normal;
				/**
				 * A flow's attachment lists use Photos and the X-suffixed classes, whose fields
				 * mirror the request-level Images, Voices, VideoIDs and FileIDs. Because they are
				 * different types, a request-level List<Images> cannot be given to setPhotos.
				 */
				private List<Photos> Photos;
				private List<VoicesX> Voices;
				private List<VideoIDsX> VideoIDs;
				private List<FileIDsX> FileIDs;

				public int getLevel() {
					return Level;
				}

				public void setLevel(int level) {
					Level = level;
				}

				public boolean isNormal() {
					return Normal;
				}

				public void setNormal(boolean normal) {
					Normal = normal;
				}

				public String getCommneterName() {
					return CommneterName;
				}

				public void setCommneterName(String commneterName) {
					CommneterName = commneterName;
				}

				public String getCommenterJobName() {
					return CommenterJobName;
				}

				public void setCommenterJobName(String commenterJobName) {
					CommenterJobName = commenterJobName;
				}

				public String getCommenterProfileId() {
					return CommenterProfileId;
				}

				public void setCommenterProfileId(String commenterProfileId) {
					CommenterProfileId = commenterProfileId;
				}

				public String getApprovalDepartmentId() {
					return ApprovalDepartmentId;
				}

				public void setApprovalDepartmentId(String approvalDepartmentId) {
					ApprovalDepartmentId = approvalDepartmentId;
				}

				public String getCommenterFaceFormatUrl() {
					return CommenterFaceFormatUrl;
				}

				public void setCommenterFaceFormatUrl(String commenterFaceFormatUrl) {
					CommenterFaceFormatUrl = commenterFaceFormatUrl;
				}

				public int getStatus() {
					return Status;
				}

				public void setStatus(int status) {
					Status = status;
				}

				public String getSubmitTime() {
					return SubmitTime;
				}

				public void setSubmitTime(String submitTime) {
					SubmitTime = submitTime;
				}

				public String getTimeSpan() {
					return TimeSpan;
				}

				public void setTimeSpan(String timeSpan) {
					TimeSpan = timeSpan;
				}

				public String getComment() {
					return Comment;
				}

				public void setComment(String comment) {
					Comment = comment;
				}

				/**
				 * Bean introspection strips one leading "is" from isIsSeeNext, giving the property
				 * name isSeeNext, while the field itself is IsSeeNext.
				 */
				public boolean isIsSeeNext() {
					return IsSeeNext;
				}

				public void setIsSeeNext(boolean isSeeNext) {
					IsSeeNext = isSeeNext;
				}

				public List<Photos> getPhotos() {
					return Photos;
				}

				public void setPhotos(List<Photos> photos) {
					Photos = photos;
				}

				public List<VoicesX> getVoices() {
					return Voices;
				}

				public void setVoices(List<VoicesX> voices) {
					Voices = voices;
				}

				public List<VideoIDsX> getVideoIDs() {
					return VideoIDs;
				}

				public void setVideoIDs(List<VideoIDsX> videoIDs) {
					VideoIDs = videoIDs;
				}

				public List<FileIDsX> getFileIDs() {
					return FileIDs;
				}

				public void setFileIDs(List<FileIDsX> fileIDs) {
					FileIDs = fileIDs;
				}

				/**
				 * Same fields as the request-level Images (Id, URL, Path, FileName, int Size) but
				 * a separate type.
				 */
				public static class Photos {
					private String Id;
					private String URL;
					private String Path;
					private String FileName;
					private int Size;

					public String getId() {
						return Id;
					}

					public void setId(String id) {
						Id = id;
					}

					public String getURL() {
						return URL;
					}

					public void setURL(String uRL) {
						URL = uRL;
					}

					public String getPath() {
						return Path;
					}

					public void setPath(String path) {
						Path = path;
					}

					public String getFileName() {
						return FileName;
					}

					public void setFileName(String fileName) {
						FileName = fileName;
					}

					public int getSize() {
						return Size;
					}

					public void setSize(int size) {
						Size = size;
					}
				}

				/**
				 * Mirrors Voices, including Duration held as an unparsed String.
				 */
				public static class VoicesX {
					private String Id;
					private String URL;
					private String FileName;
					private int Size;
					private String Duration;

					public String getId() {
						return Id;
					}

					public void setId(String id) {
						Id = id;
					}

					public String getURL() {
						return URL;
					}

					public void setURL(String uRL) {
						URL = uRL;
					}

					public String getFileName() {
						return FileName;
					}

					public void setFileName(String fileName) {
						FileName = fileName;
					}

					public int getSize() {
						return Size;
					}

					public void setSize(int size) {
						Size = size;
					}

					public String getDuration() {
						return Duration;
					}

					public void setDuration(String duration) {
						Duration = duration;
					}

				}

				/**
				 * Field-for-field copy of the request-level VideoIDs, kept as its own type for
				 * flows.
				 */
				public static class VideoIDsX {
					private String FileIDs;
					private String FileName;
					private String Exten;
					private String SaveUrl;
					private String ImageUrl;
					private int Size;

					public String getFileIDs() {
						return FileIDs;
					}

					public void setFileIDs(String fileIDs) {
						FileIDs = fileIDs;
					}

					public String getFileName() {
						return FileName;
					}

					public void setFileName(String fileName) {
						FileName = fileName;
					}

					public String getExten() {
						return Exten;
					}

					public void setExten(String exten) {
						Exten = exten;
					}

					public String getSaveUrl() {
						return SaveUrl;
					}

					public void setSaveUrl(String saveUrl) {
						SaveUrl = saveUrl;
					}

					public String getImageUrl() {
						return ImageUrl;
					}

					public void setImageUrl(String imageUrl) {
						ImageUrl = imageUrl;
					}

					public int getSize() {
						return Size;
					}

					public void setSize(int size) {
						Size = size;
					}

				}

				/**
				 * Field-for-field copy of the request-level FileIDs for flows; here too the
				 * FileIDs field is a String.
				 */
				public static class FileIDsX {
					private String FileIDs;
					private String FileName;
					private String Exten;
					private String SaveUrl;
					private String ImageUrl;
					private int Size;

					public String getFileIDs() {
						return FileIDs;
					}

					public void setFileIDs(String fileIDs) {
						FileIDs = fileIDs;
					}

					public String getFileName() {
						return FileName;
					}

					public void setFileName(String fileName) {
						FileName = fileName;
					}

					public String getExten() {
						return Exten;
					}

					public void setExten(String exten) {
						Exten = exten;
					}

					public String getSaveUrl() {
						return SaveUrl;
					}

					public void setSaveUrl(String saveUrl) {
						SaveUrl = saveUrl;
					}

					public String getImageUrl() {
						return ImageUrl;
					}

					public void setImageUrl(String imageUrl) {
						ImageUrl = imageUrl;
					}

					public int getSize() {
						return Size;
					}

					public void setSize(int size) {
						Size = size;
					}
				}
			}
		}
	}
}
