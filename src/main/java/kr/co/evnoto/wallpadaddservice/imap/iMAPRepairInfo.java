/*
 * Client for the complex server's maintenance-request service. It builds XML requests to list
 * requests, read one request's contents, or register or update a request, then sends them through
 * the inherited client and reports the reply to a RetProci. DoWork stores the chosen operation in
 * RequestType before sending, and ProcComplite uses that value to decide which reply name and
 * checks mean success. The XML header, holding the wallpad's IP and dong/ho address, is built once
 * in the constructor and prefixed to every request. While a callback is registered, each path
 * through ProcComplite's checks ends in one ProcSuccess or ProcError call.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;

public class iMAPRepairInfo extends WallPadiMAPClient {

    //---멤버 선언부---------------------------------------------------------------
    
    RetProci     Proc;
    String  myIP = "NONE";
    String  myDong = "NONE";
    String  myHo = "NONE";
    
    WallpadStatusData DBMGR = null;
    String  ServerIP = "10.0.1.1";
    int     SvrPort = 10000;
    
    int RequestWork = 0;
    String NewsVersionFromServer = null;
    
    
    /**
     * Operation codes passed to DoWork and kept in RequestType. They are instance fields, not
     * static, so callers reach them through an instance.
     */
    public final int     GET_REPAIR_LIST = 0;             // 유지 보수 요청사항 리스트 API
    public final int     GET_REPAIR_CONTENT = 1;          // 유지 보수 요청사항 내용 API
    public final int     SET_REPAIR_INFO = 2;             // 유지 보수 요청사항 등록 및 수정 API

    public final String     STR_ELECTRIC  = "electric";  // 요청사항 구분 종류
    public final String     STR_BUILDING  = "building";
    public final String     STR_CONSTRUCT = "construct";
    public final String     STR_COMM      = "comm";
    public final String     STR_OTHER     = "other";
    
    public final String     STR_REQUEST   = "request";   // 처리 상태 종류
    public final String     STR_ACCEPT    = "accept";
    public final String     STR_DONE      = "done";
    
    int RequestType;
    
    String distinguish = "";


    String XMLHeader;
    Context ctx;
    /**
     * Reads the stored address and closes the database straight away. It then resolves the complex
     * server's host and port, passing the field defaults as the third argument.
     */
    public iMAPRepairInfo(Context context1)
    {

        NewsVersionFromServer = null;
        DBMGR = new WallpadStatusData(context1);
        wallpaddbmgr.AddressSet     ADDRinfo;
        ADDRinfo = DBMGR.getAddressMGR();
        DBMGR.closeDB();
        myIP = ADDRinfo.IPAddress;
        myDong = ADDRinfo.Dong;
        myHo = ADDRinfo.Ho;
        ServerIP = iMAPServerAddr.Host(context1, iMAPServerAddr.COMPLEX, ServerIP);
        SvrPort = iMAPServerAddr.Port(context1, iMAPServerAddr.COMPLEX, SvrPort);
        // Sets the base client's wait count to 2000 before any request is made.
        this.SetSocketWaitCount(2000);
        XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
        XMLHeader += "<imap ver = \"1.0\" address = \"" + myIP + "\" sender = \"" + 
                        myDong + "동 " + myHo + "호\">\r\n";
        ctx = context1;                             // Context Parent 백업
    }
    
    /**
     * The list request always sends the fixed quoted version text "0000.00.00.00" rather than a
     * stored version. start and count are sent as given.
     */
    private String GetXMLRepairList(int start, int count)    /*유지보수요청사항 리스트 받기*/
    {

        String work;
        
        work = XMLHeader + 
                            "   <service type = \"request\" name= \"get_repair_list\">\r\n" +   // 유지보수 요청 목록
                            "      <ver_repair>\"0000.00.00.00\"</ver_repair>\r\n" +
                            "      <start>" + start + "</start>\r\n" +
                            "      <count>" + count + "</count>\r\n" +
                            "   </service>\r\n" + 
                        "</imap>";

        return work;
    }
    /**
     * version and title are wrapped in literal quote marks.
     */
    private String SetXMLRepairList(String version, String title,
                                        int start, int count)    // 유지 보수 요청 사항 새 요청 또는 갱신
    {
        // Only the five-argument DoWork reaches this builder, and it passes its arguments through
        // in the same order. start and count follow the title as plain integers.
        String work;
        work = XMLHeader +
                            "   <service type = \"request\" name= \"set_repair_info\">\r\n" + 
                            "      <ver_repair>\""+ version +"\"</ver_repair>\r\n" +
                            "      <title>\""+ title +"\"</title>\r\n" +
                         "      <start>"+ start +"</start>\r\n" +
                         "      <count>" + count +"</count>\r\n" +
                            "   </service>\r\n" + 
                        "</imap>";

        return work;
    }



    /**
     * The id is followed by a space inside its element.
     */
    private String GetXMLRepairContent(String version, int list, int id)
    {
        
        // DoWork fills list and id from its expression and message_com arguments. version is sent
        // inside quote marks.
        String work;
        
        work = XMLHeader +
                            "   <service type = \"request\" name= \"get_repair_contents\">\r\n" +
                            "      <ver_repair>\""+ version +"\"</ver_repair>\r\n" +
                            "      <list>"+ list +"</list>\r\n" +
                            "      <id>" + id + " </id>\r\n" +
                            "   </service>\r\n" +
                        "</imap>";

        return work;
    }
    
    
    
    /**
     * Only stores the values; the next DoWork applies them through SetServerIPConfig.
     */
    public void SetServerIPcfg(String ServerIP, int Port)
    {       
        this.ServerIP = ServerIP;
        this.SvrPort = Port;
    }
    
    public void SetRetCtr(RetProci ReturnToCall)
    {
        Proc = ReturnToCall;       
    }   
    
    protected void ProcError()
    {
        if(Proc != null)
        	Proc.ProcError();
    }
    
    /**
     * Reply handler. It selects the service element, requires result "ok", then checks name and
     * type against RequestType. For the list and set operations it also selects guidemap and
     * compares the num attribute with the value SetItem("article") returns. For example, num "5"
     * with a return of 5 gives ProcSuccess, and a return of 4 gives ProcError.
     */
    protected void ProcComplite()
    {
        String  temp;
        if (Proc != null)
        {
            SetItem("service");
            temp = GetAttributeVal(0, "result");
            if (temp != null && temp.equalsIgnoreCase("ok"))
            {

                temp = GetAttributeVal(0, "name");
                String stype = GetAttributeVal(0, "type");

                // RequestType holds whatever the most recent DoWork stored.
                switch(RequestType)
                {
                    
                    case GET_REPAIR_LIST: //유지 보수 요청사항 리스트 받기
                        if (temp != null && temp.equalsIgnoreCase("get_repair_list") && stype != null && stype.equalsIgnoreCase("reply"))
                        {
                            SetItem("guidemap");
                            String snum = GetAttributeVal(0, "num");
                            // A missing num gives ProcError. A non-numeric num makes
                            // Integer.parseInt throw NumberFormatException, so neither callback is
                            // called.
                            if(snum != null && (Integer.parseInt(snum) == SetItem("article")))
                            {
                                Proc.ProcSuccess();
                            }
                            else Proc.ProcError();
                        }
                        else Proc.ProcError();
                        break;

                    case GET_REPAIR_CONTENT: // 유지 보수 요청사항 내용 요청
                        if (temp != null && temp.equalsIgnoreCase("get_repair_contents") && stype != null && stype.equalsIgnoreCase("reply"))
                        {
                            Proc.ProcSuccess();
                        }
                        else Proc.ProcError();
                        break;

                    // Same guidemap num check as the list reply, but the reply must be named
                    // set_repair_info.
                    case SET_REPAIR_INFO: // 유지 보수 요청사항 갱신 및 등록
                        if (temp != null && temp.equalsIgnoreCase("set_repair_info") && stype != null && stype.equalsIgnoreCase("reply"))
                        {
                            SetItem("guidemap");
                            String snum = GetAttributeVal(0, "num");
                            if(snum != null && (Integer.parseInt(snum) == SetItem("article")))
                            {
                                Proc.ProcSuccess();
                            }
                            else Proc.ProcError();
                        }
                        else Proc.ProcError();
                        break;

                    // Reached when RequestType is none of the three codes, for example after a
                    // DoWork call whose type matched no case and sent nothing.
                    default:
                        if(Proc != null)
                        {
                            Proc.ProcError(); // 알 수 없는 요청 종류일 경우 에러 호출
                        }
                        break;
                }
            }
            else  // 결과가 ok가 아닐 경우 에러처리
            {
                 Proc.ProcError();
            }
        }
        else if(Proc != null)
        {
             Proc.ProcError();
        }
        
    }
    
    
    
    
    /**
     * For the list, expression and message_com are start and count, and version is ignored. For
     * contents, they are the list number and the id. Any other WorkType still overwrites
     * RequestType but sends no request.
     */
    public void DoWork(int WorkType, String version, int expression, int message_com) /*유지보수 요청사항 리스트 및 내용 받아오기용*/
    {
        String Work;
        // Applies the stored host and port to the base client right before sending.
        SetServerIPConfig(ServerIP, SvrPort);
        RequestType = WorkType;
        switch (WorkType)
        {
            case GET_REPAIR_LIST: //유지 보수 요청사항 리스트 받기
                Work = GetXMLRepairList(expression, message_com);
                this.SendXMLDoc(Work, true);
                break;

            case GET_REPAIR_CONTENT: //  유지 보수 요청사항 내용 받기(get_repair_contents)
                Work = GetXMLRepairContent(version, expression, message_com);
                this.SendXMLDoc(Work, true);
                break;
        }
    }

    /**
     * Only SET_REPAIR_INFO sends anything here. Other types update RequestType without sending a
     * request, so their reply handling falls to the default error case.
     */
    public void DoWork(int WorkType, String version, String title, int start, int count)
    {
        String Work;
        SetServerIPConfig(ServerIP, SvrPort);
        RequestType = WorkType;                     
        switch (WorkType)
        {
            case SET_REPAIR_INFO: // 유지 보수 요청사항 추가 및 갱신
                Work = SetXMLRepairList(version, title, start, count);
                this.SendXMLDoc(Work, true);
                break;
        }
    }
}
