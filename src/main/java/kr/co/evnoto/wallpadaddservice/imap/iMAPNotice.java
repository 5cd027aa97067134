/*
 * Builds iMAP XML requests for the notice board list and for one notice's contents, sends them
 * through the inherited client, and turns the server's reply into success or error calls on a
 * registered RetProci. The constructor builds the XML header from the wallpad's stored IP and
 * dong/ho address and resolves the server host and port. Each request builder records the request
 * kind in RequestWork. ProcComplite later reads that field to decide which reply name counts as
 * success. Call SetRetCtr before DoWork, because ProcComplite and ProcError do nothing while no
 * callback is set.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import android.content.Context;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadimap.RetProci;
import com.artncore.wallpadimap.WallPadiMAPClient;

public class iMAPNotice extends WallPadiMAPClient {

    //---멤버 선언부---------------------------------------------------------------
    
    RetProci     Proc;
    String  myIP = "NONE";
    String  myDong = "NONE";
    String  myHo = "NONE";
    
    WallpadStatusData DBMGR = null;
    String  ServerIP = "10.0.1.1";
    int     SvrPort = 10000;
    
    int RequestWork = 0;
    final WallpadStatusData wallpadStatusData;
    String NewsVersionFromServer = null;


    String XMLHeader;
    Context ctx;
	/**
	 * Opens the status database only long enough to read the address record, then closes it. The
	 * header embeds that IP as the address attribute and "<dong>동 <ho>호" as the sender, so later
	 * address changes are not picked up by this instance.
	 */
	public iMAPNotice(Context context1)
    {
        wallpadStatusData = new WallpadStatusData(context1);
        NewsVersionFromServer = null;
	    DBMGR = new WallpadStatusData(context1);
        wallpaddbmgr.AddressSet     ADDRinfo;
        ADDRinfo = DBMGR.getAddressMGR();
        DBMGR.closeDB();
        myIP = ADDRinfo.IPAddress;
        myDong = ADDRinfo.Dong;
        myHo = ADDRinfo.Ho;
        // Host and port are resolved for the complex server, with each field's initial value
        // passed as the third argument.
        ServerIP = iMAPServerAddr.Host(context1, iMAPServerAddr.COMPLEX, ServerIP);
        SvrPort = iMAPServerAddr.Port(context1, iMAPServerAddr.COMPLEX, SvrPort);
        XMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";
        XMLHeader += "<imap ver = \"1.0\" address = \"" + myIP + "\" sender = \"" + 
        				myDong + "동 " + myHo + "호\">\r\n";
        ctx = context1;
    }
    
    private String GetXMLGetNoticeList(int start, int count)
    {
        
        // Marks the pending request as a list request, so ProcComplite accepts only a
        // get_news_list reply.
        RequestWork = 1;
        String work;
        
        // The current notice version is read from the status database and sent as ver_news. The
        // database is closed again right after the string is built.
        work = XMLHeader + 
        				    "<service type = \"request\" name= \"get_news_list\">\r\n" + 
        					"<ver_news>"+ this.wallpadStatusData.GetNoticeVer() +"</ver_news>\r\n" +
        					"<start>"+ start +"</start>\r\n" +
        					"<count>"+ count +"</count>\r\n" +
        					"</service>\r\n" +
        				"</imap>";

        this.wallpadStatusData.closeDB();



        return work;
    }

    private String GetXMLGetNoticeContents(int list, int id)
    {
        
        // Marks the pending request as a contents request. list and id are inserted as plain
        // integers.
        RequestWork = 2;
        String work;
        work = XMLHeader + 
        		   "<service type = \"request\" name= \"get_news_contents\">\r\n" + 
        		   "<ver_news>"+ this.wallpadStatusData.GetNoticeVer() +"</ver_news>\r\n" +
        		   "<list>"+ list +"</list>\r\n" +
        		   "<id>" + id + "</id>\r\n" +
        		   "</service>\r\n" +
        		   "</imap>";
        this.wallpadStatusData.closeDB();



        return work;
    }
    
    
    
    /**
     * Only stores the values; they take effect when the next DoWork passes them to
     * SetServerIPConfig.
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
     * Runs after a reply arrives and selects the service element. A null result calls ProcError,
     * and "fail" calls ProcError. "ok" calls ProcSuccess only when name matches the request in
     * RequestWork and type is "reply". Any other result text, or an ok reply with a different name
     * or type, makes no callback.
     */
    protected void ProcComplite()
    {
        String  temp;
        if (Proc != null)
        {
        	SetItem("service");
        	temp = GetAttributeVal(0, "result");
        	if (temp != null)
        	{
        		if (temp.equalsIgnoreCase("ok"))
        		{
        			temp = GetAttributeVal(0, "name");
        			String stype = GetAttributeVal(0, "type"); 
        			switch(RequestWork)
        			{
        				case 1 : //게시판 리스트 요청(get_news_list)
        				    if (temp != null && temp.equalsIgnoreCase("get_news_list") && stype != null && stype.equalsIgnoreCase("reply"))
        				    {
        				    	Proc.ProcSuccess();
        				    }        					
        					break;

        				case 2: // 세부 사항 요청 (get_news_contents)
            				if (temp != null && temp.equalsIgnoreCase("get_news_contents") && stype != null && stype.equalsIgnoreCase("reply"))
            				{
            					Proc.ProcSuccess();
            				}
            				break;
            		    default:
            		    	break;        			    	
        			}            	
        	     }
        	    else if (temp.equalsIgnoreCase("fail"))
            	    Proc.ProcError();
                }
            else
            {
            	Proc.ProcError();
            }
        	
        }
        
        
        
    }
    
    
    
    
    /**
     * Handles only type 1 and asks for the list with start 0 and count 0. Any other type sends
     * nothing.
     */
    public void DoWork(int WorkType)
    {
    	String Work;
    	// Pushes the stored server address to the base client before every send, so an earlier
    	// SetServerIPcfg call is honoured.
    	SetServerIPConfig(ServerIP, SvrPort);
    	switch (WorkType)
    	{
    		case 1 : //게시판 리스트 요청
    			Work = GetXMLGetNoticeList(0, 0);
    			this.SendXMLDoc(Work, true);
    			break;
    	}
    }
    
    /**
     * For type 2, start and count are reused as the list number and the notice id.
     */
    public void DoWork(int WorkType, int start, int count)
    {
    	String Work;
    	SetServerIPConfig(ServerIP, SvrPort);
    	switch (WorkType)
    	{
    		case 1 : //게시판 리스트 요청
    			Work = GetXMLGetNoticeList(start, count);
    			this.SendXMLDoc(Work, true);
    			break;
    			
    		case 2 : // 게시물 세부 사항 요청
    			Work = GetXMLGetNoticeContents(start, count);
    			this.SendXMLDoc(Work, true);
    			break;
    	}
    }

}
