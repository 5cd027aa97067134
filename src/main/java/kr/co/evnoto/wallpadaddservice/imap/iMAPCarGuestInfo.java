/*
 * Exchanges visitor-car requests with the complex's parking server: it builds a query,
 * registration or delete XML document for this home's dong and ho, sends it through the inherited
 * iMAP client, and reads the reply in ProcComplite. Building a request records its type in
 * RequestType, and the reply handler uses that to decide which action echo to expect, so a new
 * request overwrites it before the previous reply is read. A successful reply that carries a
 * policy element sets the shared Common.bNewVisitorVehicleRegi flag and the limit fields, and that
 * flag later picks which period field is written into registration and delete requests. Results
 * reach the caller through the RetProci set by SetRetCtr, and a deny reply stores its reason in
 * mDenyReason before the error callback fires.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;

import java.util.List;

import kr.co.evnoto.wallpadaddservice.declare.Common;

public class iMAPCarGuestInfo extends WallPadiMAPClient
{
	private static final String TAG = "iMAPCarGuestInfo";
	
	/**
	 * Filled from the stored address in the constructor; dong and ho go out as id_high and id_low
	 * and must come back unchanged in the reply's request_info, or the reply is rejected as a
	 * wrong address.
	 */
	String myIP = "NONE";
	String myDong = "NONE";
	String myHo = "NONE";
	
	/**
	 * Fallback host and port handed to iMAPServerAddr in the constructor, which returns the values
	 * actually used.
	 */
	String ServerIP = "10.0.1.1";
	int SvrPort = 10000;
	Context ctx;
	String STR_QUERY = "query";
	String STR_REGISTRATION = "registration";
	String STR_DELETE = "delete";
	String STR_REGISTERED = "registered";
	String STR_RESIDENT ="resident";
	String STR_LIMIT_CAR ="limit_car_regi";
	String STR_LIMIT_TIME ="limit_time";
	String STR_LIMIT_DURATION="limit_duration";
	String STR_UNKNOWN="unknown";
	/**
	 * Stays -1 until the first request is built; a reply that arrives while it is still -1 ends in
	 * error 7.
	 */
	int RequestType = -1; 
	/**
	 * Sent as the type attribute of request_info: "main" unless the stored address marks a rental
	 * house, then "sub".
	 */
	String RentHomeUse = "main";

	// ================ For car maximum, time, duration and credit
	public String limit_car_regi = "5";
	/**
	 * Defaults that stand until a successful reply with a policy element replaces all four with
	 * its attribute values.
	 */
	public String limit_time = "2";
	public String limit_duration = "7";
	public String limit_credit = "null";
	
	/**
	 * Maps the reason token of a deny reply to the message shown to the user, and NONE is only the
	 * starting value. The static mDenyReason is shared by all instances, is set only by a deny
	 * reply with a known token and is cleared when the next request is built.
	 */
	public enum DENY
	{
		REGISTERED(0, "이미 등록된 차량입니다."),
		RESIDENT(1, "입주자 차량입니다."),
		LIMIT_CAR(2, "차량 최대 등록개수를 초과하였습니다."),
		LIMIT_TIME(3, "차량 등록시간을 초과하였습니다."),
		LIMIT_DURATION(4, "차량 예약가능일을 초과하였습니다."),
		UNKNOWN(5, "차량등록이 거부되었습니다."),
		NONE(6, "none");

		private int mIdx; 
		private String mText;
		
		DENY(int idx, String text) 
		{
			mIdx = idx;
			mText = text;
		}
		
		public String getReason()
		{
			return mText;
		}
	}
	
	// 등록 결과 코드
	public static DENY mDenyReason = DENY.NONE;
	
	/**
	 * Receives the outcome; while it is null, ProcComplite parses nothing and reports nothing.
	 */
	RetProci Proc;
	WallpadStatusData DBMGR;
	
	String XMLHeader;
	
	/**
	 * Values for RequestType and for the type argument of DoWork and GetXMLGetParkInfo; any other
	 * value builds no request.
	 */
	public static final int QUERY = 0;
	public static final int REGISTRATION = 1;
	public static final int DELETE = 2;
	
	public iMAPCarGuestInfo(Context ctx)
	{
		super.setContext(ctx);

		DBMGR = new WallpadStatusData(ctx);
		wallpaddbmgr.AddressSet adset = DBMGR.getAddressMGR();
		
		// The address is read once and the database closed at once, so later address changes need
		// a new instance.
		DBMGR.closeDB();
		myIP = adset.IPAddress;
		myDong = adset.Dong;
		myHo = adset.Ho;

		// 임대주택 관련 추가
		if(adset.UseOrNotRentHouse)
		{
			RentHomeUse = "sub";
		}
		
		// Host and port for the complex server are looked up here, once, with the fields' current
		// values passed along as the defaults.
		ServerIP = iMAPServerAddr.Host(ctx, iMAPServerAddr.COMPLEX, ServerIP);
		SvrPort = iMAPServerAddr.Port(ctx, iMAPServerAddr.COMPLEX, SvrPort);
		SetSocketWaitCount(2000);
		
		// Built once from the address, then prefixed to every request document.
		XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
				+"<imap ver=\"1.0\" address=\""+myIP+"\" sender=\""+ myDong + "동 " + myHo + "호\">\r\n";
		this.ctx = ctx;

	}
	
	/**
	 * Returns the request XML for the given type, or null when nothing can be sent: a registration
	 * or delete with a null list, an empty list or a null first entry, or a type other than the
	 * three constants. A query ignores DataList. DoWork sends nothing when the result is null.
	 */
	private String GetXMLGetParkInfo(int type, List<Common.CarGuestClass> DataList)
	{
		// ================= request type
		RequestType = type; 
		// RequestType and the deny reason are reset before the list is validated, so even a
		// request that is never sent clears the last deny reason.
		mDenyReason = DENY.NONE;
		
		String rt = null;

		if(type == QUERY)
			rt = XMLHeader
			+ "   <service type=\"request\" name=\"car_guest_info\">\r\n"
			+ "      <request_info name=\"homedev\" id_high=\""+ myDong +"\" id_low=\""+myHo+"\" type=\""+RentHomeUse+"\"/>\r\n"
			+ "      <action>\"query\"</action>\r\n"
			+ "   </service>\r\n"
			+ "</imap>";
		else	// registration or delete
		{
			if(DataList == null)
			{
				Log.e(TAG, "DataList is null");
				return rt;
			}
			
			if(DataList.size() < 1)
			{
				Log.e(TAG, "DataList.size < 1");
				return rt;
			}
			
			if(DataList.get(0) == null)
			{
				Log.e(TAG, "DataList.get(0) is null");
				return rt;
			}
			
			// Registration sends only the first car in the list; any further entries are ignored.
			if(type == REGISTRATION)
			{
				// 보낼 XML 문서 생성하기
				Log.d(TAG,"[GetXMLGetParkInfo] bCarGuestAddNewVer ["+Common.bNewVisitorVehicleRegi+"]");

				// 신구버전 분리
				if(Common.bNewVisitorVehicleRegi)
				{
					rt = XMLHeader
							+ "   <service type = \"request\" name= \"car_guest_info\">\r\n"
							+ "      <request_info name=\"homedev\" id_high=\""+myDong+"\" id_low=\""+myHo+"\" type=\""+RentHomeUse+"\" />\r\n"
							+ "      <action>\"registration\"</action>\r\n"
							+ "      <params car_num=\""+DataList.get(0).carNum+"\" date=\"null\" period=\""+ DataList.get(0).validPeriod +"\" message=\"null\" />\r\n"
							+ "   </service>\r\n"
							+ "</imap>";
				}
				else	// OLD Version
				{
					rt = XMLHeader
							+ "   <service type = \"request\" name= \"car_guest_info\">\r\n"
							+ "      <request_info name=\"homedev\" id_high=\""+myDong+"\" id_low=\""+myHo+"\" type=\""+RentHomeUse+"\" />\r\n"
							+ "      <action>\"registration\"</action>\r\n"
							+ "      <params car_num=\""+DataList.get(0).carNum+"\" date=\"null\" period=\""+ DataList.get(0).validDay +"\" message=\"null\" />\r\n"
							+ "   </service>\r\n"
							+ "</imap>";
				}				
			}
			else if(type == DELETE)
			{
				Log.d(TAG,"[GetXMLGetParkInfo] bCarGuestAddNewVer ["+Common.bNewVisitorVehicleRegi+"]");

				rt = XMLHeader
						+ "   <service type = \"request\" name= \"car_guest_info\">\r\n"
						+ "      <request_info name=\"homedev\" id_high=\""+myDong+"\" id_low=\""+myHo+"\" type=\""+RentHomeUse+"\" />\r\n"
						+ "      <action>\"delete\"</action>\r\n";

				// One params element per car, each with its registration date; for example a list
				// of two cars yields two params lines between the action and the closing service
				// tag.
				for(int i=0; i<DataList.size(); i++)
				{
					if(Common.bNewVisitorVehicleRegi)
					{

						rt += "      <params car_num=\"" + DataList.get(i).carNum + "\" date=\"" + DataList.get(i).regDate + "\" period=\"" + DataList.get(i).validPeriod + "\" message=\"null\" />\r\n";
					}
					else	// old version
					{
						rt += "      <params car_num=\"" + DataList.get(i).carNum + "\" date=\"" + DataList.get(i).regDate + "\" period=\"" + DataList.get(i).validDay + "\" message=\"null\" />\r\n";
					}
				}
				rt += "   </service>\r\n"
						+ "</imap>";
			}
			else
			{
				// Unknown type: rt is still null here.
				return rt;
			}
		}
		return rt;
	}

 
	public void SetRetCtr(RetProci proci)
	{
		Proc = proci;
	}

	@Override
	protected void ProcComplite()
	{
		// Checks run in order from result through name and type, request_info, address and the
		// echoed action; the first failing check shows a toast and logs a numbered error, then
		// control falls to the ProcError call at the end.
		if(Proc != null)
		{
			SetItem("service");
			
			String sRetVal = GetAttributeVal(0, "result");
			
			if(sRetVal != null)
			{
				Log.i(TAG, "[ProcComplite] result ["+sRetVal+"]");
				
				// "ok" and "none" take the same path, so an empty result still counts as success
				// when the rest matches.
				if(sRetVal.equalsIgnoreCase("ok") || sRetVal.equalsIgnoreCase("none"))
				{
					String name = null;
					String type = null;
					
					name = GetAttributeVal(0, "name");
					type = GetAttributeVal(0, "type");
					
					if (name != null && name.equalsIgnoreCase("car_guest_info") && type != null && type.equalsIgnoreCase("reply"))
					{
						String tmp = null;
						
						// New or old version
						// ===== Limited Maximum Registration Info
						if (SetItem("policy") == 1) 
						{
							Log.i(TAG, "[ProcComplite] ======== New Version!! ========");
							// New version
							Common.bNewVisitorVehicleRegi = true;
							
							limit_car_regi = GetAttributeVal(0, "limit_car_regi");
							limit_time = GetAttributeVal(0, "limit_time");
							limit_duration = GetAttributeVal(0, "limit_duration");
							limit_credit = GetAttributeVal(0, "limit_credit");
							
							Log.d(TAG, "[ProcComplite] limit_car_regi ["+limit_car_regi+"], limit_time ["+limit_time+"]"
								+ ", limit_duration ["+limit_duration+"], limit_credit ["+limit_credit+"]");
						}
						else //<policy 가 없는 경우는 이전 버전
						{
							Log.i(TAG, "[ProcComplite] ======== Old Version!! ========");
							// Old version
							Common.bNewVisitorVehicleRegi = false;
						}

						Log.d(TAG,"[ProcComplite] bCarGuestAddNewVer ["+Common.bNewVisitorVehicleRegi+"]");
						
						if (SetItem("request_info") == 1)
						{
							tmp = GetAttributeVal(0, "name");
							
							if (tmp != null && tmp.equalsIgnoreCase("homedev"))
							{
								String id_high = GetAttributeVal(0, "id_high");
								String id_low = GetAttributeVal(0, "id_low");								

								// Case-insensitive match against this home's dong and ho; a reply
								// meant for another home ends in error 8.
								if (id_high != null && id_high.equalsIgnoreCase(myDong) && id_low != null && id_low.equalsIgnoreCase(myHo))
								{
									// 1. Query
									if(RequestType == QUERY)
									{
										if (SetItem("action") == 1)
										{
											tmp = GetItemVal(0);
	
											if (tmp != null)
											{
												if (tmp.equalsIgnoreCase(STR_QUERY))
												{
													// Returning here skips the ProcError call at the end
													// of the method; the other success branches do the
													// same.
													Proc.ProcSuccess();
													return;
												}
												else
												{
													Toast.makeText(ctx, "[ERROR] Request type wrong -> request: query, reply: "+GetItemVal(0), Toast.LENGTH_SHORT).show();
													Log.i(TAG, "[ProcComplite] error 1");
												}
											}
										}
										else
										{
											Toast.makeText(ctx, "[ERROR] no action ", Toast.LENGTH_SHORT).show();
											Log.i(TAG, "[ProcComplite] error 2");
										}
									}
									else if(RequestType == REGISTRATION) // 2. registration
									{
										if (SetItem("action") == 1)
										{
											tmp = GetItemVal(0);
	
											if (tmp != null)
											{
												if (tmp.equalsIgnoreCase(STR_REGISTRATION))
												{
													Proc.ProcSuccess();
													return;
												}
												else
												{
													Toast.makeText(ctx, "[ERROR] Request type wrong -> request: query, reply: "+tmp, Toast.LENGTH_SHORT).show();
													Log.i(TAG, "[ProcComplite] error 3");
												}
											}
										}
										else
										{
											Toast.makeText(ctx, "[ERROR] no action ", Toast.LENGTH_SHORT).show();
											Log.i(TAG, "[ProcComplite] error 4");
										}
									}
									else if(RequestType == DELETE)	// 3. delete
									{
										if (SetItem("action") == 1)
										{
											tmp = GetItemVal(0);
	
											if (tmp != null)
											{
												if (tmp.equalsIgnoreCase(STR_DELETE))
												{
													Proc.ProcSuccess();
													return;
												}
												else
												{
													Toast.makeText(ctx, "[ERROR] Request type wrong -> request: query, reply: "+tmp, Toast.LENGTH_SHORT).show();
													Log.i(TAG, "[ProcComplite] error 5");
												}
											}
										}
										else
										{
											Toast.makeText(ctx, "[ERROR] no action ", Toast.LENGTH_SHORT).show();
											Log.i(TAG, "[ProcComplite] error 6");
										}
									}
									else
									{
										Toast.makeText(ctx, "[ERROR] Requested type wrong -> "+RequestType, Toast.LENGTH_SHORT).show();
										Log.i(TAG, "[ProcComplite] error 7");
									}
								}
								else
								{
									Toast.makeText(ctx, "[ERROR] address wrong", Toast.LENGTH_SHORT).show();
									Log.i(TAG, "[ProcComplite] error 8");
								}
							}
							else
							{
								Toast.makeText(ctx, "[ERROR] device name", Toast.LENGTH_SHORT).show();
								Log.i(TAG, "[ProcComplite] error 9");
							}
						}
						else
						{
							Toast.makeText(ctx, "[ERROR] request_info", Toast.LENGTH_SHORT).show();
							Log.i(TAG, "[ProcComplite] error 10");
						}
					}
					else
					{
						Toast.makeText(ctx, "[ERROR] name or type", Toast.LENGTH_SHORT).show();
						Log.i(TAG, "[ProcComplite] error 11");
					}
				} // result ok
				else if(sRetVal.equalsIgnoreCase("deny"))
				{
					String name = null;
					String type = null;
					
					name = GetAttributeVal(0, "name");
					type = GetAttributeVal(0, "type");
					
					if (name != null && name.equalsIgnoreCase("car_guest_info") && type != null && type.equalsIgnoreCase("reply"))
					{
						String tmp = null;
						
						if (SetItem("request_info") == 1)
						{
							tmp = GetAttributeVal(0, "name");
							
							if (tmp != null && tmp.equalsIgnoreCase("homedev"))
							{
								String id_high = GetAttributeVal(0, "id_high");
								String id_low = GetAttributeVal(0, "id_low");								
								
								if (id_high != null && id_high.equalsIgnoreCase(myDong) && id_low != null && id_low.equalsIgnoreCase(myHo))
								{
									// 1. reason
									if (SetItem("reason") == 1)
									{
										tmp = GetItemVal(0);
										
										if(tmp != null)
										{
											Log.i(TAG, "[ProcComplite] 1 reason ["+GetItemVal(0)+"]");
											
											// Tokens match case-insensitively; an unmatched token
											// only raises a toast and leaves mDenyReason at NONE.
											if(tmp.equalsIgnoreCase(STR_REGISTERED))
												mDenyReason = DENY.REGISTERED;
											else if(tmp.equalsIgnoreCase(STR_RESIDENT))
												mDenyReason = DENY.RESIDENT;
											else if(tmp.equalsIgnoreCase(STR_LIMIT_CAR))
												mDenyReason = DENY.LIMIT_CAR;
											else if(tmp.equalsIgnoreCase(STR_LIMIT_TIME))
												mDenyReason = DENY.LIMIT_TIME;
											else if(tmp.equalsIgnoreCase(STR_LIMIT_DURATION))
												mDenyReason = DENY.LIMIT_DURATION;
											else if(tmp.equalsIgnoreCase(STR_UNKNOWN))
												mDenyReason = DENY.UNKNOWN;
											else
											{
												// undefined reason
												Toast.makeText(ctx,"Undefined deny -> "+tmp, Toast.LENGTH_SHORT).show();
											}
										}
									}
									else
									{
										Toast.makeText(ctx, "[ERROR] reason ", Toast.LENGTH_SHORT).show();
										Log.i(TAG, "[ProcComplite] error 12");
									}
								}
								else
								{
									Toast.makeText(ctx, "[ERROR] address wrong", Toast.LENGTH_SHORT).show();
									Log.i(TAG, "[ProcComplite] error 13");
								}
							}
							else
							{
								Toast.makeText(ctx, "[ERROR] device name", Toast.LENGTH_SHORT).show();
								Log.i(TAG, "[ProcComplite] error 14");
							}
						}
						else
						{
							Toast.makeText(ctx, "[ERROR] request_info", Toast.LENGTH_SHORT).show();
							Log.i(TAG, "[ProcComplite] error 15");
						}
					}
					else
					{
						Toast.makeText(ctx, "[ERROR] name or type", Toast.LENGTH_SHORT).show();
						Log.i(TAG, "[ProcComplite] error 16");
					}
				}// result deny
				else
				{
					Toast.makeText(ctx, "[ERROR] result -> "+sRetVal, Toast.LENGTH_SHORT).show();
					Log.i(TAG, "[ProcComplite] error 17");
				}
			}// result not null
			else
			{
				Toast.makeText(ctx, "[ERROR] result is null!!", Toast.LENGTH_SHORT).show();
				Log.i(TAG, "[ProcComplite] error 18");
			}
		}// proc not null
		
		// Reached by every path that did not return after ProcSuccess, including every deny reply.
		if(Proc != null)
		{
			Proc.ProcError();
		}
	}

	@Override
	protected void ProcError()
	{
		Toast.makeText(ctx, "주차관제 서버와 통신이 정상적이지 않습니다.", Toast.LENGTH_SHORT).show();
		if(Proc != null)
		{
			Proc.ProcError();
		}
	}

	/**
	 * Sends a query for this home, applying the server address first on each call.
	 */
	public void DoWork()
	{
		SetServerIPConfig(ServerIP, SvrPort);
		
		String xmlstr = GetXMLGetParkInfo(QUERY, null);
		
		if(xmlstr != null)
		{
			SendXMLDoc(xmlstr, true);
		}
	}

	/**
	 * Sends a query, registration or delete built from the list; nothing is sent when the request
	 * cannot be built, and no callback fires in that case.
	 */
	public void DoWork(int type, List<Common.CarGuestClass> DataList)
	{
		SetServerIPConfig(ServerIP, SvrPort);

		String xmlstr = GetXMLGetParkInfo(type, DataList);
		
		if(xmlstr != null)
		{
			SendXMLDoc(xmlstr, true);
		}
	}

}
