/*
 * Integer status codes, mostly in ERR/Falure/Success triples. Every value is distinct, so a single
 * switch can tell them apart.
 */
package hk.braderix.m6.activity.hkversion.constant;

public interface urlConnectState {

    //连接状态
    int Connect_ERR = 1000*100000-3;
    /**
     * Each offset counts down from 1000*100000 = 100,000,000, so Connect_Success is 99,999,999.
     * Offsets 1 to 23 and 61 to 63 are in use, and a new code needs an unused one.
     */
    int Connect_Success = 1000*100000-1;
    int Connect_Falure = 1000*100000-2;

    int Lottie_ERR = 1000*100000-63;
    int Lottie_Success = 1000*100000-61;
    int Lottie_Falure = 1000*100000-62;

    int Ji_Shu_Zhu_Shu_ERR = 1000*100000-9;
    int Ji_Shu_Zhu_Shu_Success = 1000*100000-7;
    int Ji_Shu_Zhu_Shu_Falure = 1000*100000-8;

    int Save_Ball_info_ERR = 1000*100000-6;
    int Save_Ball_info_Falure = 1000*100000-5;
    int Save_Ball_info_Success = 1000*100000-4;

    int Save_CongMin36_ERR = 1000*100000-20;
    int Save_CongMin36_Falure = 1000*100000-19;
    int Save_CongMin36_Success = 1000*100000-18;

    int MyRecord_Detail_CongMin36_ERR = 1000*100000-23;
    int MyRecord_Detail_CongMin36_Falure = 1000*100000-22;
    int MyRecord_Detail_CongMin36_Success = 1000*100000-21;

    int Myrecord_Delete_ERR = 1000*100000-12;
    int Myrecord_Delete_Falure = 1000*100000-11;
    int Myrecord_Delete_Success = 1000*100000-10;

    int Share_words__ERR = 1000*100000-17;
    int Share_words__Falure = 1000*100000-16;
    int Share_words_Success = 1000*100000-15;

    int DEXE_Connect_ERR = 1000*100000-13;
    int DEXE_Connect_Falure = 1000*100000-14;

    //公共的状态
    int General_ERR = 88888800;
    /**
     * General_ERR and General_Success lie outside the 99,999,937 to 99,999,999 band, so they never
     * collide with the grouped codes.
     */
    int General_Success = 88888801;
}
