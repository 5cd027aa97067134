/*
 * Converts between bytes and the standard 64-character alphabet (A–Z, a–z, 0–9, '+', '/') with '='
 * padding, with String wrappers that choose a charset. The static block fills both lookup tables
 * once. encode turns each 3-byte group into 4 characters, and decode reverses this, returning null
 * on malformed input, which the String wrapper turns into an empty string.
 */
package co.kr.pelvania.common.util;

public class Base64
{
	private static char[] encodeTable = new char[64];
    private static byte[] decodeTable;

    static
    {
        int next=0;
        for (char c='A'; c<='Z'; c=(char)(c+1))
            encodeTable[next++]=c;

        for (char c='a'; c<='z'; c=(char)(c+1))
            encodeTable[next++]=c;

        for (char c='0'; c<='9'; c=(char)(c+1))
            encodeTable[next++]=c;

        encodeTable[next++]='+';
        encodeTable[next++]='/';

        // Only codes 0–127 are indexed, and every entry outside the alphabet stays -1, which
        // decode rejects.
        decodeTable=new byte[128];
        for (int i=0; i<decodeTable.length; i++)
            decodeTable[i]=-1;

        for (int i=0; i<64; i++)
            decodeTable[encodeTable[i]]=(byte)i;
    }




    private static void DEBUG_PRINT(String what)
    {
        // Index 1 of the trace is the caller of this method, so the printed file and line point at
        // the call site.
        StackTraceElement st[]=new Exception().getStackTrace();
        System.out.println("("+st[1].getFileName()+","+st[1].getLineNumber()+") "+what);
    }

    public static String encode(String what, String charset)
    {
        try {
            byte[] a = what.getBytes(charset);
            char[] b = encode(a,a.length);
            return new String(b);
        }catch(Exception e) {
            return "";
        }
    }

    public static String encode(String what)
    {
        return encode(what, "ISO-8859-1");
    }

    public static char[] encode(byte[] what,int len)
    {
        // olen counts the characters that carry data, and later positions in the group become '='.
        // For the single byte 'M' (len 1), olen is 2 and the output is "TQ==".
        int olen=(len*4+2)/3;
        char[] o=new char[((len+2)/3)*4];
        for (int i=0,j=0; i<len; )
        {
            // Missing second or third bytes count as zero so the bit split below still works on a
            // short last group.
            int b1=what[i++]&255,b2=0,b3=0;
            if (i<len) b2=what[i++]&255;
            if (i<len) b3=what[i++]&255;

            int c1=b1>>>2,c2=(b1&3)<<4|b2>>>4,c3=(b2&15)<<2|b3>>>6,c4=b3&63;

            o[j++]=encodeTable[c1];
            o[j++]=encodeTable[c2];
            o[j]=j<olen ? encodeTable[c3] : '='; j++;
            o[j]=j<olen ? encodeTable[c4] : '='; j++;
        }
        return o;
    }


    public static String decode(String s)
    {
        return decode(s, "ISO-8859-1");
    }

    public static String decode(String s, String charset)
    {
        try {
            return new String(decode(s.toCharArray()),charset);
        }catch(Exception e) {
            DEBUG_PRINT("ERR-decode(): "+e.toString());
            return "";
        }
    }

    public static byte[] decode(char[] i)
    {
        int istart=0,ilen=i.length;

        // Input must be a multiple of 4 long before the trailing '=' are stripped. "TQ==" then
        // gives ilen 2 and olen 2*3/4 = 1 byte.
        if (ilen%4!=0) return null;
        while (ilen>0 && i[ilen-1]=='=')
            ilen--;





        int olen=ilen*3/4;
        byte[] o=new byte[olen];
        int opos=0;

        while (istart<ilen)
        {
            char b1=i[istart++];
            char b2=i[istart++];
            // A short last group is filled with 'A', which decodes to 0, and the opos checks below
            // drop the extra bytes.
            char b3=(istart<ilen) ? i[istart++] : 'A';
            char b4=(istart<ilen) ? i[istart++] : 'A';

            // Characters above 127 would index past the 128-entry table, so they are rejected
            // first.
            if ((b1|b2|b3|b4)>127) return null;

            byte c1=decodeTable[b1];
            byte c2=decodeTable[b2];
            byte c3=decodeTable[b3];
            byte c4=decodeTable[b4];

            if ((c1|c2|c3|c4)<0) return null;

            byte d1=(byte)(c1<<2|c2>>>4);
            byte d2=(byte)((c2&15)<<4|c3>>>2);
            byte d3=(byte)((c3&3)<<6|c4);

            o[opos++]=d1;
            if (opos<olen) o[opos++]=d2;
            if (opos<olen) o[opos++]=d3;
        }

        return o;
    }
}
