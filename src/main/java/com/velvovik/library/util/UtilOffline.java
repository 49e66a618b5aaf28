/*
 * Builds file paths under the roots from Config and saves or loads cached app data as Gson JSON
 * text in UTF-8 files. Every setter except setUserInfoData goes through convertJsonToFile. Each
 * getter checks that the file exists, reads it, parses it back and swallows JSON parse errors.
 * Only user account data is passed through Util.strEnDecodeXor, on both write and read. The del
 * and clear methods remove the cache, user data or the chat database through Util.deleteFile.
 */
package com.velvovik.library.util;

import com.velvovik.library.Config;
import com.velvovik.library.data.AccountInfoData;
import com.velvovik.library.data.ContactAndGroupListData;
import com.velvovik.library.data.FavourateListData;
import com.velvovik.library.data.FileListData;
import com.velvovik.library.data.MessageListData;
import com.velvovik.library.data.PhotoFriendInfoListData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;

public class UtilOffline {
	
	/**
	 * Has a leading and trailing slash because it is appended straight after Config.getRootPath(),
	 * so callers can add names with no separator.
	 */
	private final static String CACHEPATH="/cache/";
	private final static String CACHEPATH_FILE="file/";
	/**
	 * getCacheTempPath appends this directly after CACHEPATH, giving root + "/cache/.temp/".
	 */
	private final static String CACHEPATH_TEMP=".temp/";

	/**
	 * Values ending in "/" are folder names meant to be appended directly. CACHE_FILE has no
	 * slash, so this class adds "/" after it when building paths.
	 */
	public final static String CACHEPATH_CONTACTS_AND_GROUP=".contacts_and_group/";
	public final static String CACHE_FILE="file";
	public final static String CACHE_EXTENDMENU_ICON =".extendmenu/";
	public final static String CACHE_FILENAME_USERINFO= "userinfo";
	public final static String CACHE_FILENAME_USERINFO1= "alldict";
	public final static String CACHE_THUMNAIL =".thumbnail/";
	public final static String CACHE_FILE_QR_IMG= "qr_share.jpeg";
	public final static String CACHE_FILE_USERHEANDPORTRAIT= "user_head_portrait";
	public final static String CACHE_OPEN_TEMP_PATH="open_temp_path/";
	
	/**
	 * These file names live under getCachePath() + "file/", except the contacts file, which sits
	 * in ".contacts_and_group/". Friends info uses the photos root instead.
	 */
	private static final String CACHEPATH_FILENAME_CACHE ="last_message";
	private final static  String CACHE_FILENAME_RECENT_MODIFIES = "recent_modified";
	private static final String FRIENDS_INFO_CACHE = "friends_info";
	private static final String CACHE_FILENAME_FAVOURATE ="favourate";
	private final static String CACHE_FILENAME_CONTACTS_AND_GROUP="contacts_and_group";
	private final static String CACHE_MESSAGE_DATELINE="dateline";

	
	public static String getCachePath(){
		return Config.getRootPath()+CACHEPATH;
	}
	

	/**
	 * setFriendsInfoContent and getFriendsInfoContent build their path from this rather than from
	 * getCachePath().
	 */
	public static String getPhotosCachePath(){
		return Config.getPhotosRootPath()+CACHEPATH;
	}
	
	public static String getCacheTempPath(){
		return Config.getRootPath()+CACHEPATH+CACHEPATH_TEMP;
	}
	
	public static String getOpenTempPath(){
		return Config.getRootPath()+CACHEPATH+CACHE_OPEN_TEMP_PATH;
	}
	
	/**
	 * Removes the whole cache folder, including its "file" and ".contacts_and_group" subfolders.
	 * The userinfo file sits in the root, outside it.
	 */
	public static void delCache(){
		Util.deleteFile(getCachePath());
	}
	
	public static void delUserInfo(){
		// Built exactly as in setUserInfoData and getUserInfoData, so all three address the same
		// file.
		String fileName = Config.getRootPath() + File.separator + CACHE_FILENAME_USERINFO;
		Util.deleteFile(fileName);
	}
	
	public static void delUserAppPath(){
		Util.deleteFile(Config.getUserPath());
	}
	
	public static void clearUserChatDb(){
		// "chat.db" is appended with no separator, so Config.getUserPath() must already end in
		// one.
		String dbPath = Config.getUserPath() + "chat.db";
		Util.deleteFile(dbPath);
	}
	
	/**
	 * A new Gson is built per call; Gson renders a null obj as the text "null".
	 */
	public static String objectToJson(Object obj){
		Gson gson = new Gson();
		String valueStr = gson.toJson(obj);
		return valueStr;
	}

	public static void setUserInfoData(AccountInfoData data){
		String str =objectToJson(data);
		// getUserInfoData applies the same function after reading and before parsing, so changing
		// one side alone makes the stored data unreadable.
		str = Util.strEnDecodeXor(str);
		
		String fileName = Config.getRootPath() + File.separator + CACHE_FILENAME_USERINFO;
		DebugFlag.logInfo("UtilOffline", "fileName:" + fileName);
		UtilFile.writeFileData(fileName, str, "UTF-8");
	}
	
	public static AccountInfoData getUserInfoData(){
		
		AccountInfoData userInfoData = null;
		String fileName = Config.getRootPath() + File.separator + CACHE_FILENAME_USERINFO;
		DebugFlag.logInfo("UserInfo", fileName);
		File file=new File(fileName);
		// A missing file yields null, the same result as a parse failure below.
		if(!file.exists()) {
			DebugFlag.logInfo("UserInfo", "not exist");
			return userInfoData;
		}
		
		String valueStr = UtilFile.readFileData(fileName, "UTF-8");
		// Must run before parsing, because the file holds the encoded text, not raw JSON.
		valueStr = Util.strEnDecodeXor(valueStr);

		// Parse errors are swallowed and userInfoData stays null, so a corrupt file looks the same
		// as an absent one.
		try {
			Gson gson = new Gson();
			userInfoData = gson.fromJson(valueStr, AccountInfoData.class);
		} catch (JsonSyntaxException e) {
		} catch (IllegalArgumentException e) {
		}
		return userInfoData;
	}

	public static void setFavourateData(FavourateListData favourateData){
		String fileName = getCachePath()+ CACHE_FILE + "/" + CACHE_FILENAME_FAVOURATE;
		convertJsonToFile(fileName, favourateData);
	}

	public static void setMessageContent(MessageListData messageListData){
		String fileName = getCachePath()+ CACHE_FILE + "/" + CACHEPATH_FILENAME_CACHE;
		convertJsonToFile(fileName, messageListData);
	}

	
	public static MessageListData getMessageContent(){
		String fileName= getCachePath()+ CACHE_FILE + "/" +CACHEPATH_FILENAME_CACHE;
		// This empty instance is returned only if parsing throws. A missing file gives null, so
		// callers can see null, an empty object or the parsed data.
		MessageListData messageListData=new MessageListData();
		File file=new File(fileName);
		if(!file.exists()){
			return null;
		}
		String valueStr=UtilFile.readFileData(fileName,"UTF-8");
		try {
			Gson gson=new Gson();
			messageListData=gson.fromJson(valueStr, MessageListData.class);
		} catch (JsonSyntaxException e) {
		}catch (IllegalArgumentException e) {
		}
		return messageListData;
	}
	
	public static void setFriendsInfoContent(PhotoFriendInfoListData photoFriendInfoListData){
		String fileName = getPhotosCachePath() + CACHE_FILE + "/" + FRIENDS_INFO_CACHE;
		convertJsonToFile(fileName, photoFriendInfoListData);
	}
	
	public static PhotoFriendInfoListData getFriendsInfoContent(){
		String fileName= getPhotosCachePath() + CACHE_FILE + "/" + FRIENDS_INFO_CACHE;
		// Same three-outcome pattern as getMessageContent.
		PhotoFriendInfoListData photoFriendInfoListData = new PhotoFriendInfoListData();
		File file=new File(fileName);
		if(!file.exists()){
			return null;
		}
		String valueStr=UtilFile.readFileData(fileName,"UTF-8");
		try {
			Gson gson=new Gson();
			photoFriendInfoListData=gson.fromJson(valueStr, PhotoFriendInfoListData.class);
		} catch (JsonSyntaxException e) {
		}catch (IllegalArgumentException e) {
		}
		return photoFriendInfoListData;
	}
	

	public static void setRecentModified(FileListData fileListData){
		String fileName  = getCachePath() + CACHE_FILE + "/" + CACHE_FILENAME_RECENT_MODIFIES;
		convertJsonToFile(fileName, fileListData);
	}
	
	public static  FileListData getRecentModified(){
		// Same pattern: null if the file is absent, this empty instance on a parse error.
		FileListData fileListData = new FileListData();
		String fileName= getCachePath() + CACHE_FILE + "/" + CACHE_FILENAME_RECENT_MODIFIES;
		File file = new File(fileName);
		if(!file.exists()) return null;
		String valueStr = UtilFile.readFileData(fileName, "UTF-8");
		try {
			Gson gson=new Gson();
			fileListData = gson.fromJson(valueStr, FileListData.class);
		} catch (JsonSyntaxException e) {
		} catch (IllegalArgumentException e) {
		}
		return fileListData;
	}
	
	public static  FileListData getSmartFolder(int type){
		FileListData fileListData = new FileListData();
		// The type is appended as a suffix, so type 2 reads "recent_modified_2", a separate file
		// from getRecentModified's. setSmartFolder builds the identical name.
		String fileName= getCachePath() + CACHE_FILE + "/" + CACHE_FILENAME_RECENT_MODIFIES + "_" + type;
		File file = new File(fileName);
		if(!file.exists()) return null;
		String valueStr = UtilFile.readFileData(fileName, "UTF-8");
		try {
			Gson gson=new Gson();
			fileListData = gson.fromJson(valueStr, FileListData.class);
		} catch (JsonSyntaxException e) {
		} catch (IllegalArgumentException e) {
		}
		return fileListData;
	}
	
	public static void setSmartFolder(FileListData fileListData, int type){
		String fileName  = getCachePath() + CACHE_FILE + "/" + CACHE_FILENAME_RECENT_MODIFIES + "_" + type;
		convertJsonToFile(fileName, fileListData);
	}
	
	public static void setStorageData(FileListData fileListData, int filter, int mount_id, String path, 
			int start, int sort){
		// path must not be null, since length() is called on it. An empty path is stored as "%2F";
		// any other path goes through URLEncoder.encodeUTF8.
		String folder_url = mount_id + "_" + (path.length() == 0 ? "%2F" : URLEncoder.encodeUTF8(path));
		// For example, mount_id 5, path "", filter 0, start 0 and sort 1 give
		// ".../cache/file/5_%2F_0_0_1". Each combination of arguments therefore gets its own file.
		String fileName = getCachePath() + CACHE_FILE + "/" + folder_url + "_" + filter + "_" + start + "_" + sort ;
		convertJsonToFile(fileName, fileListData);
	}
	
	public static void setContactAndGroupData(ContactAndGroupListData contactAndGroupListData){
		// Written to its own folder, not under "file/", yet still inside the folder that delCache
		// removes.
		String fileName= getCachePath()+ CACHEPATH_CONTACTS_AND_GROUP + CACHE_FILENAME_CONTACTS_AND_GROUP;
		convertJsonToFile(fileName, contactAndGroupListData);
	}
	
	
	/**
	 * Unlike setUserInfoData, this writes plain JSON with no encoding, which is why the other
	 * getters parse the file contents directly.
	 */
	private static void convertJsonToFile(String fileName, Object obj){
		String valueStr = objectToJson(obj);
		UtilFile.writeFileData(fileName,valueStr, "UTF-8");
	}
	
}
