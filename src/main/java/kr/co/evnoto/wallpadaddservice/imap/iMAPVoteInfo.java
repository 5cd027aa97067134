/*
 * Client for the complex server's voting service. It builds XML requests to list votes, fetch one
 * vote's contents, or submit an opinion, sends them through the inherited client, and turns the
 * reply into a RetProci success or error call. Each DoWork overload records the operation in
 * RequestType before sending. ProcComplite reads that field to decide which reply name to accept
 * and whether to check the guidemap article count. The constructor builds the shared XML header
 * from the wallpad's stored IP and dong/ho address and resolves the server host and port. Register
 * a callback with SetRetCtr first; without one, replies and errors produce no call.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;

public class iMAPVoteInfo extends WallPadiMAPClient {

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
     * Operation codes passed to DoWork and stored in RequestType. They are instance fields, so
     * they are reached through an instance.
     */
    public final int     GET_VOTE_LIST = 0;           // 투표 List 요청 API
    public final int     GET_VOTE_CONTENT = 1;		  // 투표 내용 요청 API
    public final int     SET_VOTE_INFO = 2;           // 투표 결과 전달 API

    public final String     STR_APPROVAL   = "approval"; // 의견(opinion) 종류
    public final String     STR_OBJECTION  = "objection";
    public final String     STR_YET        = "yet";      //응답 여부 

    public final String     STR_READY   = "ready";      // 진행상태(status)
    public final String     STR_VOTING  = "voting";
    public final String     STR_VOTED   = "voted";
    
    int RequestType;
    
    String distinguish = "";
    

    String XMLHeader;
    Context ctx;
    /**
     * Reads the stored address once and closes the database immediately. It then resolves the
     * complex server's host and port, passing the field defaults as the third argument.
     */
    public iMAPVoteInfo(Context context1)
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
        // Sets the base client's wait count to 2000 before any request can be sent.
        this.SetSocketWaitCount(2000);
        XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
        XMLHeader += "<imap ver = \"1.0\" address = \"" + myIP + "\" sender = \"" + 
                        myDong + "동 " + myHo + "호\">\r\n";
        ctx = context1;                             // Context Parent 백업
    }
    
    /**
     * Always sends the fixed quoted version "0000.00.00.00"; start and count pass through from
     * DoWork unchanged.
     */
    private String GetXMLVoteList(int start, int count)
    {
        
        
        String work;
        
        work = XMLHeader + 
                            "   <service type = \"request\" name= \"get_vote_list\">\r\n" +   // 투표 목록
                            "      <ver_vote>\"0000.00.00.00\"</ver_vote>\r\n" +
                            "      <start>" + start + "</start>\r\n" +
                            "      <count>" + count + "</count>\r\n" +
                            "   </service>\r\n" + 
                        "</imap>";

        return work;
    }
    
    
    
    /**
     * version and opinion are wrapped in literal quote marks.
     */
    private String SetXMLVoteInfo(String version, int id, String opinion, int start, int count)    // 투표 결과 전달
    {
        // Builds set_vote_info. id, start and count are sent as plain integers, and only the
        // six-argument DoWork calls this builder.
        String work;
        work = XMLHeader +
                            "   <service type = \"request\" name= \"set_vote_info\">\r\n" + 
                            "      <ver_vote>\""+ version +"\"</ver_vote>\r\n" +
                            "      <id>"+ id +"</id>\r\n" +
                            "      <opinion>\""+ opinion +"\"</opinion>\r\n" +
                            "      <start>"+ start +"</start>\r\n" +
                            "      <count>" + count +"</count>\r\n" +
                            "   </service>\r\n" + 
                        "</imap>";

        return work;
    }



    /**
     * DoWork fills list and id from its start and count arguments. version goes inside quote
     * marks, so passing text that already has quotes doubles them.
     */
    private String GetXMLVoteContent(String version, int list, int id)
    {
        
        String work;
        
        work = XMLHeader +
                            "   <service type = \"request\" name= \"get_vote_contents\">\r\n" +
                            "      <ver_vote>\""+ version +"\"</ver_vote>\r\n" +
                            "      <list>" + list + "</list>\r\n" +
                            "      <id>"+ id +"</id>\r\n" +
                            "   </service>\r\n" +
                        "</imap>";

        return work;
    }
    
    
    
    /**
     * Only stores the values; they are applied through SetServerIPConfig on the next DoWork.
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
    
    /**
     * Reply handler for the three operations. The service result must be "ok" and name and type
     * must match RequestType. List and set replies then also select guidemap and compare its num
     * attribute with the value SetItem("article") returns. For example, num "3" with a return of 3
     * gives ProcSuccess, and a return of 2 gives ProcError. Contents replies need only the name
     * and type match.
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
                    String listnum;
                    switch(RequestType)
                    {
                        
                        case GET_VOTE_LIST: // 투표 리스트 요청
                            if (temp != null && temp.equalsIgnoreCase("get_vote_list") && stype != null && stype.equalsIgnoreCase("reply"))
                            {
                                SetItem("guidemap");
                            	listnum = GetAttributeVal(0, "num");
                                // A missing num gives ProcError. A non-numeric num makes
                                // Integer.parseInt throw NumberFormatException before any
                                // callback.
                                if(listnum != null)
                                {
                                    if(Integer.parseInt(listnum) == SetItem("article"))
                                    {
                                        Proc.ProcSuccess();
                                    }
                                    else Proc.ProcError();
                                }
                                else Proc.ProcError();
                            }
                            else Proc.ProcError();
                            break;

                        case GET_VOTE_CONTENT: // 투표 내용 요청
                            if (temp != null && temp.equalsIgnoreCase("get_vote_contents") && stype != null && stype.equalsIgnoreCase("reply"))
                            {
                                
                                Proc.ProcSuccess();
                            }
                            else Proc.ProcError();
                            break;
                            
                        case SET_VOTE_INFO: //투표 수정/추가
                            if (temp != null && temp.equalsIgnoreCase("set_vote_info") && stype != null && stype.equalsIgnoreCase("reply"))
                            {
                            	SetItem("guidemap");
                                GetAttributeVal(0, "num");
                                listnum = GetAttributeVal(0, "num");
                                // Same check as the list reply: the num text must parse and equal
                                // the article count that SetItem returns.
                                if (listnum != null && Integer.parseInt(listnum) == SetItem("article"))// 찾은 article 개수와 출력된 num과 비교.
                                {
                                    Proc.ProcSuccess();
                                }
                                else Proc.ProcError();
                            }
                            else Proc.ProcError();
                            break;
                        // An unknown RequestType, such as one stored by a DoWork call whose type
                        // matched no case, is reported as an error.
                        default:
                            Proc.ProcError(); // 알 수 없는 요청 종류일 경우 에러 호출
                            
                    }
            }
            else  // 결과가 ok가 아닐 경우 에러처리
            {
                Proc.ProcError();
            }
            
        }
    }
    
    /**
     * Overrides the base client's error hook and does nothing when no callback is registered.
     */
    protected void ProcError()
    {
        if (Proc != null) Proc.ProcError();
    }
    
    /**
     * List uses start and count directly. Contents fixes the version to "0000.00.00" and reuses
     * start and count as list and id. Other types, including SET_VOTE_INFO, send nothing here but
     * still overwrite RequestType.
     */
    public void DoWork(int WorkType, int start, int count)
    {
        String Work;
        SetServerIPConfig(ServerIP, SvrPort);
        RequestType = WorkType;
        switch (WorkType)
        {
            case GET_VOTE_LIST: //투표 리스트 받기
                Work = GetXMLVoteList(start, count);
                this.SendXMLDoc(Work, true); 
                break;

            case GET_VOTE_CONTENT: //  투표 내용 받기(get_vote_contents)
                Work = GetXMLVoteContent("0000.00.00",start, count);
                this.SendXMLDoc(Work, true);
                break;
        }
    }

    /**
     * Behaves like the three-argument form, except that the contents request carries the caller's
     * version. The list request ignores version.
     */
    public void DoWork(int WorkType, String version, int start, int count)
    {
        String Work;
        SetServerIPConfig(ServerIP, SvrPort);
        RequestType = WorkType;
        switch (WorkType)
        {
            case GET_VOTE_LIST: //투표 리스트 받기
                Work = GetXMLVoteList(start, count);
                this.SendXMLDoc(Work, true); 
                break;

            case GET_VOTE_CONTENT: //  투표 내용 받기(get_vote_contents)
                Work = GetXMLVoteContent(version, start, count);
                this.SendXMLDoc(Work, true);
                break;
        }
    }

    /**
     * Only SET_VOTE_INFO is sent, with the opinion and id inserted into the request. Any other
     * type only overwrites RequestType.
     */
    public void DoWork(int WorkType, String version, int id, String Opinion, int start, int count)
    {
        String Work;
        // Applies the stored host and port to the base client just before sending.
        SetServerIPConfig(ServerIP, SvrPort);
        RequestType = WorkType;                     
        switch (WorkType)
        {
            case SET_VOTE_INFO:              // 투표 결과 전달
                Work = SetXMLVoteInfo(version, id, Opinion, start, count);
                this.SendXMLDoc(Work, true);
                break;
        }
    }
}
