package net.valmetro.memorialService.ui.familytree;
import androidx.fragment.app.Fragment;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * greToJpn2 below depends only on its three arguments. It neither reads nor changes any fragment
 * state.
 */
public class FamilyTreeFragment extends Fragment implements MyDialogFragment.Callback {

    // 西暦の年月日を「元号,和暦年」の文字列に変換（該当なしは空文字）
    String greToJpn2(int greY, int greM, int greD) {
        // Packs the date as yyyymmdd so that one int comparison orders dates; for example 1989, 1,
        // 7 gives 19890107. Only the branches from Meiji on read it. Month and day are not
        // range-checked, so a month of 13 still packs to a number that sorts after every real date
        // of that year. The product wraps past int range once greY exceeds 214748. 214749 packs to
        // a negative number and lands in the Meiji branch as "明治,212882".
        int greYMD = greY * 10000 + greM * 100 + greD;

        // Up to 1867 only the year is compared. Each branch covers the half-open span (previous
        // boundary, own boundary], so the year right after a boundary is year 1 of the next era,
        // and month and day are ignored. For example, 71 gives "景行,1" and 1603 falls in (1595,
        // 1614] for "慶長,8". The branches are disjoint and checked top to bottom, so the first
        // match is the only match. Each era's lower bound must equal the upper bound of the era
        // before it; otherwise years drop into a gap or stop at the earlier era. The result is
        // always the era name, a comma and the unpadded year number.
        if (greY > 70 && greY <= 130)
            return "景行," + (greY - 70);
        if (greY > 130 && greY <= 191)
            return "成務," + (greY - 130);
        if (greY > 191 && greY <= 200)
            return "仲哀," + (greY - 191);
        if (greY > 200 && greY <= 269)
            return "神功," + (greY - 200);
        if (greY > 269 && greY <= 312)
            return "応神," + (greY - 269);
        if (greY > 312 && greY <= 399)
            return "仁徳," + (greY - 312);

        if (greY > 399 && greY <= 405)
            return "履中," + (greY - 399);
        if (greY > 405 && greY <= 411)
            return "反正," + (greY - 405);
        if (greY > 411 && greY <= 453)
            return "允恭," + (greY - 411);
        if (greY > 453 && greY <= 456)
            return "安康," + (greY - 453);
        if (greY > 456 && greY <= 479)
            return "雄略," + (greY - 456);
        if (greY > 479 && greY <= 484)
            return "清寧," + (greY - 479);
        if (greY > 484 && greY <= 487)
            return "顕宗," + (greY - 484);
        if (greY > 487 && greY <= 498)
            return "仁賢," + (greY - 487);
        if (greY > 498 && greY <= 506)
            return "武烈," + (greY - 498);

        if (greY > 506 && greY <= 533)
            return "継体," + (greY - 506);
        if (greY > 533 && greY <= 535)
            return "安閑," + (greY - 533);
        if (greY > 535 && greY <= 539)
            return "宣化," + (greY - 535);
        if (greY > 539 && greY <= 571)
            return "欽明," + (greY - 539);
        if (greY > 571 && greY <= 585)
            return "敏達," + (greY - 571);
        if (greY > 585 && greY <= 587)
            return "用明," + (greY - 585);
        if (greY > 587 && greY <= 592)
            return "崇峻," + (greY - 587);
        if (greY > 592 && greY <= 628)
            return "推古," + (greY - 592);
        if (greY > 628 && greY <= 641)
            return "舒明," + (greY - 628);

        if (greY > 641 && greY <= 644)
            return "皇極," + (greY - 641);
        if (greY > 644 && greY <= 649)
            return "大化," + (greY - 644);
        if (greY > 649 && greY <= 654)
            return "白雉," + (greY - 649);
        if (greY > 654 && greY <= 661)
            return "斉明," + (greY - 654);
        if (greY > 661 && greY <= 671)
            return "天智," + (greY - 661);
        if (greY > 671 && greY <= 685)
            return "天武," + (greY - 671);
        // A span of width one such as (685, 686] maps a single year. Here 686 gives "朱鳥,1", and
        // 687 already goes to the next branch.
        if (greY > 685 && greY <= 686)
            return "朱鳥," + (greY - 685);
        if (greY > 686 && greY <= 696)
            return "持統," + (greY - 686);
        if (greY > 696 && greY <= 700)
            return "文武," + (greY - 696);

        if (greY > 700 && greY <= 703)
            return "大宝," + (greY - 700);
        if (greY > 703 && greY <= 707)
            return "慶雲," + (greY - 703);
        if (greY > 707 && greY <= 714)
            return "和銅," + (greY - 707);
        if (greY > 714 && greY <= 716)
            return "霊亀," + (greY - 714);
        if (greY > 716 && greY <= 723)
            return "養老," + (greY - 716);
        if (greY > 723 && greY <= 728)
            return "神亀," + (greY - 723);
        if (greY > 728 && greY <= 748)
            return "天平," + (greY - 728);
        if (greY > 748 && greY <= 756)
            return "天平勝宝," + (greY - 748);
        if (greY > 756 && greY <= 764)
            return "天平宝字," + (greY - 756);

        if (greY > 764 && greY <= 766)
            return "天平神護," + (greY - 764);
        if (greY > 766 && greY <= 769)
            return "神護景雲," + (greY - 766);
        if (greY > 769 && greY <= 780)
            return "宝亀," + (greY - 769);
        if (greY > 780 && greY <= 781)
            return "天応," + (greY - 780);
        if (greY > 781 && greY <= 805)
            return "延暦," + (greY - 781);
        if (greY > 805 && greY <= 809)
            return "大同," + (greY - 805);
        if (greY > 809 && greY <= 823)
            return "弘仁," + (greY - 809);
        if (greY > 823 && greY <= 833)
            return "天長," + (greY - 823);
        if (greY > 833 && greY <= 847)
            return "承和," + (greY - 833);

        if (greY > 847 && greY <= 850)
            return "嘉祥," + (greY - 847);
        if (greY > 850 && greY <= 853)
            return "仁寿," + (greY - 850);
        if (greY > 853 && greY <= 856)
            return "斉衡," + (greY - 853);
        if (greY > 856 && greY <= 858)
            return "天安," + (greY - 856);
        if (greY > 858 && greY <= 876)
            return "貞観," + (greY - 858);
        if (greY > 876 && greY <= 884)
            return "元慶," + (greY - 876);
        if (greY > 884 && greY <= 888)
            return "仁和," + (greY - 884);
        if (greY > 888 && greY <= 897)
            return "寛平," + (greY - 888);
        if (greY > 897 && greY <= 900)
            return "昌泰," + (greY - 897);

        if (greY > 900 && greY <= 922)
            return "延喜," + (greY - 900);
        if (greY > 922 && greY <= 930)
            return "延長," + (greY - 922);
        if (greY > 930 && greY <= 937)
            return "承平," + (greY - 930);
        if (greY > 937 && greY <= 946)
            return "天慶," + (greY - 937);
        if (greY > 946 && greY <= 956)
            return "天暦," + (greY - 946);
        if (greY > 956 && greY <= 960)
            return "天徳," + (greY - 956);
        if (greY > 960 && greY <= 963)
            return "応和," + (greY - 960);
        if (greY > 963 && greY <= 967)
            return "康保," + (greY - 963);
        if (greY > 967 && greY <= 969)
            return "安和," + (greY - 967);

        if (greY > 969 && greY <= 972)
            return "天禄," + (greY - 969);
        if (greY > 972 && greY <= 975)
            return "天延," + (greY - 972);
        if (greY > 975 && greY <= 977)
            return "貞元," + (greY - 975);
        if (greY > 977 && greY <= 982)
            return "天元," + (greY - 977);
        if (greY > 982 && greY <= 984)
            return "永観," + (greY - 982);
        if (greY > 984 && greY <= 986)
            return "寛和," + (greY - 984);
        if (greY > 986 && greY <= 988)
            return "永延," + (greY - 986);
        if (greY > 988 && greY <= 989)
            return "永祚," + (greY - 988);
        if (greY > 989 && greY <= 994)
            return "正暦," + (greY - 989);

        if (greY > 994 && greY <= 998)
            return "長徳," + (greY - 994);
        if (greY > 998 && greY <= 1003)
            return "長保," + (greY - 998);
        if (greY > 1003 && greY <= 1011)
            return "寛弘," + (greY - 1003);
        if (greY > 1011 && greY <= 1016)
            return "長和," + (greY - 1011);
        if (greY > 1016 && greY <= 1020)
            return "寛仁," + (greY - 1016);
        if (greY > 1020 && greY <= 1023)
            return "治安," + (greY - 1020);
        if (greY > 1023 && greY <= 1027)
            return "万寿," + (greY - 1023);
        if (greY > 1027 && greY <= 1036)
            return "長元," + (greY - 1027);
        if (greY > 1036 && greY <= 1039)
            return "長暦," + (greY - 1036);

        if (greY > 1039 && greY <= 1043)
            return "長久," + (greY - 1039);
        if (greY > 1043 && greY <= 1045)
            return "寛徳," + (greY - 1043);
        if (greY > 1045 && greY <= 1052)
            return "永承," + (greY - 1045);
        if (greY > 1052 && greY <= 1057)
            return "天喜," + (greY - 1052);
        if (greY > 1057 && greY <= 1064)
            return "康平," + (greY - 1057);
        if (greY > 1064 && greY <= 1068)
            return "治暦," + (greY - 1064);
        if (greY > 1068 && greY <= 1073)
            return "延久," + (greY - 1068);
        if (greY > 1073 && greY <= 1076)
            return "承保," + (greY - 1073);
        if (greY > 1076 && greY <= 1080)
            return "承暦," + (greY - 1076);

        if (greY > 1080 && greY <= 1083)
            return "永保," + (greY - 1080);
        if (greY > 1083 && greY <= 1086)
            return "応徳," + (greY - 1083);
        if (greY > 1086 && greY <= 1093)
            return "寛治," + (greY - 1086);
        if (greY > 1093 && greY <= 1095)
            return "嘉保," + (greY - 1093);
        if (greY > 1095 && greY <= 1096)
            return "永長," + (greY - 1095);
        if (greY > 1096 && greY <= 1098)
            return "承徳," + (greY - 1096);
        if (greY > 1098 && greY <= 1103)
            return "康和," + (greY - 1098);
        if (greY > 1103 && greY <= 1105)
            return "長治," + (greY - 1103);
        if (greY > 1105 && greY <= 1107)
            return "嘉承," + (greY - 1105);

        if (greY > 1107 && greY <= 1109)
            return "天仁," + (greY - 1107);
        if (greY > 1109 && greY <= 1112)
            return "天永," + (greY - 1109);
        if (greY > 1112 && greY <= 1117)
            return "永久," + (greY - 1112);
        if (greY > 1117 && greY <= 1119)
            return "元永," + (greY - 1117);
        if (greY > 1119 && greY <= 1123)
            return "保安," + (greY - 1119);
        if (greY > 1123 && greY <= 1125)
            return "天治," + (greY - 1123);
        if (greY > 1125 && greY <= 1130)
            return "大治," + (greY - 1125);
        if (greY > 1130 && greY <= 1131)
            return "天承," + (greY - 1130);
        if (greY > 1131 && greY <= 1134)
            return "長承," + (greY - 1131);

        if (greY > 1134 && greY <= 1140)
            return "保延," + (greY - 1134);
        if (greY > 1140 && greY <= 1141)
            return "永治," + (greY - 1140);
        if (greY > 1141 && greY <= 1143)
            return "康治," + (greY - 1141);
        if (greY > 1143 && greY <= 1144)
            return "天養," + (greY - 1143);
        if (greY > 1144 && greY <= 1150)
            return "久安," + (greY - 1144);
        if (greY > 1150 && greY <= 1153)
            return "仁平," + (greY - 1150);
        if (greY > 1153 && greY <= 1155)
            return "久寿," + (greY - 1153);
        if (greY > 1155 && greY <= 1158)
            return "保元," + (greY - 1155);
        if (greY > 1158 && greY <= 1159)
            return "平治," + (greY - 1158);

        if (greY > 1159 && greY <= 1160)
            return "永暦," + (greY - 1159);
        if (greY > 1160 && greY <= 1162)
            return "応保," + (greY - 1160);
        if (greY > 1162 && greY <= 1164)
            return "長寛," + (greY - 1162);
        if (greY > 1164 && greY <= 1165)
            return "永万," + (greY - 1164);
        if (greY > 1165 && greY <= 1168)
            return "仁安," + (greY - 1165);
        if (greY > 1168 && greY <= 1170)
            return "嘉応," + (greY - 1168);
        if (greY > 1170 && greY <= 1174)
            return "承安," + (greY - 1170);
        if (greY > 1174 && greY <= 1176)
            return "安元," + (greY - 1174);
        if (greY > 1176 && greY <= 1180)
            return "治承," + (greY - 1176);

        if (greY > 1180 && greY <= 1181)
            return "養和," + (greY - 1180);
        if (greY > 1181 && greY <= 1183)
            return "寿永," + (greY - 1181);
        if (greY > 1183 && greY <= 1184)
            return "元暦," + (greY - 1183);
        if (greY > 1184 && greY <= 1189)
            return "文治," + (greY - 1184);
        if (greY > 1189 && greY <= 1198)
            return "建久," + (greY - 1189);
        if (greY > 1198 && greY <= 1200)
            return "正治," + (greY - 1198);
        if (greY > 1200 && greY <= 1203)
            return "建仁," + (greY - 1200);
        if (greY > 1203 && greY <= 1205)
            return "元久," + (greY - 1203);
        if (greY > 1205 && greY <= 1206)
            return "建永," + (greY - 1205);

        if (greY > 1206 && greY <= 1210)
            return "承元," + (greY - 1206);
        if (greY > 1210 && greY <= 1212)
            return "建暦," + (greY - 1210);
        if (greY > 1212 && greY <= 1218)
            return "建保," + (greY - 1212);
        if (greY > 1218 && greY <= 1221)
            return "承久," + (greY - 1218);
        if (greY > 1221 && greY <= 1223)
            return "貞応," + (greY - 1221);
        if (greY > 1223 && greY <= 1224)
            return "元仁," + (greY - 1223);
        if (greY > 1224 && greY <= 1226)
            return "嘉禄," + (greY - 1224);
        if (greY > 1226 && greY <= 1228)
            return "安貞," + (greY - 1226);
        if (greY > 1228 && greY <= 1231)
            return "寛喜," + (greY - 1228);

        if (greY > 1231 && greY <= 1232)
            return "貞永," + (greY - 1231);
        if (greY > 1232 && greY <= 1233)
            return "天福," + (greY - 1232);
        if (greY > 1233 && greY <= 1234)
            return "文暦," + (greY - 1233);
        if (greY > 1234 && greY <= 1237)
            return "嘉禎," + (greY - 1234);
        if (greY > 1237 && greY <= 1238)
            return "暦仁," + (greY - 1237);
        if (greY > 1238 && greY <= 1239)
            return "延応," + (greY - 1238);
        if (greY > 1239 && greY <= 1242)
            return "仁治," + (greY - 1239);
        if (greY > 1242 && greY <= 1246)
            return "寛元," + (greY - 1242);
        if (greY > 1246 && greY <= 1248)
            return "宝治," + (greY - 1246);

        if (greY > 1248 && greY <= 1255)
            return "建長," + (greY - 1248);
        if (greY > 1255 && greY <= 1256)
            return "康元," + (greY - 1255);
        if (greY > 1256 && greY <= 1258)
            return "正嘉," + (greY - 1256);
        if (greY > 1258 && greY <= 1259)
            return "正元," + (greY - 1258);
        if (greY > 1259 && greY <= 1260)
            return "文応," + (greY - 1259);
        if (greY > 1260 && greY <= 1263)
            return "弘長," + (greY - 1260);
        if (greY > 1263 && greY <= 1274)
            return "文永," + (greY - 1263);
        if (greY > 1274 && greY <= 1277)
            return "建治," + (greY - 1274);
        if (greY > 1277 && greY <= 1287)
            return "弘安," + (greY - 1277);

        if (greY > 1287 && greY <= 1292)
            return "正応," + (greY - 1287);
        if (greY > 1292 && greY <= 1298)
            return "永仁," + (greY - 1292);
        if (greY > 1298 && greY <= 1301)
            return "正安," + (greY - 1298);
        if (greY > 1301 && greY <= 1302)
            return "乾元," + (greY - 1301);
        if (greY > 1302 && greY <= 1305)
            return "嘉元," + (greY - 1302);
        if (greY > 1305 && greY <= 1307)
            return "徳治," + (greY - 1305);
        if (greY > 1307 && greY <= 1310)
            return "延慶," + (greY - 1307);
        if (greY > 1310 && greY <= 1311)
            return "応長," + (greY - 1310);
        if (greY > 1311 && greY <= 1316)
            return "正和," + (greY - 1311);

        if (greY > 1316 && greY <= 1318)
            return "文保," + (greY - 1316);
        if (greY > 1318 && greY <= 1320)
            return "元応," + (greY - 1318);
        if (greY > 1320 && greY <= 1323)
            return "元亨," + (greY - 1320);
        if (greY > 1323 && greY <= 1325)
            return "正中," + (greY - 1323);
        if (greY > 1325 && greY <= 1328)
            return "嘉暦," + (greY - 1325);
        if (greY > 1328 && greY <= 1330)
            return "元徳," + (greY - 1328);
        if (greY > 1330 && greY <= 1333)
            return "元弘," + (greY - 1330);
        if (greY > 1333 && greY <= 1335)
            return "建武," + (greY - 1333);
        if (greY > 1335 && greY <= 1339)
            return "延元," + (greY - 1335);

        if (greY > 1339 && greY <= 1345)
            return "興国," + (greY - 1339);
        if (greY > 1345 && greY <= 1369)
            return "正平," + (greY - 1345);
        if (greY > 1369 && greY <= 1371)
            return "建徳," + (greY - 1369);
        if (greY > 1371 && greY <= 1374)
            return "文中," + (greY - 1371);
        if (greY > 1374 && greY <= 1380)
            return "天授," + (greY - 1374);
        if (greY > 1380 && greY <= 1383)
            return "弘和," + (greY - 1380);
        if (greY > 1383 && greY <= 1389)
            return "元中," + (greY - 1383);
        if (greY > 1389 && greY <= 1393)
            return "明徳," + (greY - 1389);
        if (greY > 1393 && greY <= 1427)
            return "応永," + (greY - 1393);

        if (greY > 1427 && greY <= 1428)
            return "正長," + (greY - 1427);
        if (greY > 1428 && greY <= 1440)
            return "永享," + (greY - 1428);
        if (greY > 1440 && greY <= 1443)
            return "嘉吉," + (greY - 1440);
        if (greY > 1443 && greY <= 1448)
            return "文安," + (greY - 1443);
        if (greY > 1448 && greY <= 1451)
            return "宝徳," + (greY - 1448);
        if (greY > 1451 && greY <= 1454)
            return "享徳," + (greY - 1451);
        if (greY > 1454 && greY <= 1456)
            return "康正," + (greY - 1454);
        if (greY > 1456 && greY <= 1459)
            return "長禄," + (greY - 1456);
        if (greY > 1459 && greY <= 1465)
            return "寛正," + (greY - 1459);

        if (greY > 1465 && greY <= 1466)
            return "文正," + (greY - 1465);
        if (greY > 1466 && greY <= 1468)
            return "応仁," + (greY - 1466);
        if (greY > 1468 && greY <= 1486)
            return "文明," + (greY - 1468);
        if (greY > 1486 && greY <= 1488)
            return "長享," + (greY - 1486);
        if (greY > 1488 && greY <= 1491)
            return "延徳," + (greY - 1488);
        if (greY > 1491 && greY <= 1500)
            return "明応," + (greY - 1491);
        if (greY > 1500 && greY <= 1503)
            return "文亀," + (greY - 1500);
        if (greY > 1503 && greY <= 1520)
            return "永正," + (greY - 1503);
        if (greY > 1520 && greY <= 1527)
            return "大永," + (greY - 1520);

        if (greY > 1527 && greY <= 1531)
            return "享禄," + (greY - 1527);
        if (greY > 1531 && greY <= 1554)
            return "天文," + (greY - 1531);
        if (greY > 1554 && greY <= 1557)
            return "弘治," + (greY - 1554);
        if (greY > 1557 && greY <= 1569)
            return "永禄," + (greY - 1557);
        if (greY > 1569 && greY <= 1572)
            return "元亀," + (greY - 1569);
        if (greY > 1572 && greY <= 1591)
            return "天正," + (greY - 1572);
        if (greY > 1591 && greY <= 1595)
            return "文禄," + (greY - 1591);
        if (greY > 1595 && greY <= 1614)
            return "慶長," + (greY - 1595);
        if (greY > 1614 && greY <= 1623)
            return "元和," + (greY - 1614);

        if (greY > 1623 && greY <= 1643)
            return "寛永," + (greY - 1623);
        if (greY > 1643 && greY <= 1647)
            return "正保," + (greY - 1643);
        if (greY > 1647 && greY <= 1651)
            return "慶安," + (greY - 1647);
        if (greY > 1651 && greY <= 1654)
            return "承応," + (greY - 1651);
        if (greY > 1654 && greY <= 1657)
            return "明暦," + (greY - 1654);
        if (greY > 1657 && greY <= 1660)
            return "万治," + (greY - 1657);
        if (greY > 1660 && greY <= 1672)
            return "寛文," + (greY - 1660);
        if (greY > 1672 && greY <= 1680)
            return "延宝," + (greY - 1672);
        if (greY > 1680 && greY <= 1683)
            return "天和," + (greY - 1680);

        if (greY > 1683 && greY <= 1687)
            return "貞享," + (greY - 1683);
        if (greY > 1687 && greY <= 1703)
            return "元禄," + (greY - 1687);
        if (greY > 1703 && greY <= 1710)
            return "宝永," + (greY - 1703);
        if (greY > 1710 && greY <= 1715)
            return "正徳," + (greY - 1710);
        if (greY > 1715 && greY <= 1735)
            return "享保," + (greY - 1715);
        if (greY > 1735 && greY <= 1740)
            return "元文," + (greY - 1735);
        if (greY > 1740 && greY <= 1743)
            return "寛保," + (greY - 1740);
        if (greY > 1743 && greY <= 1747)
            return "延享," + (greY - 1743);
        if (greY > 1747 && greY <= 1750)
            return "寛延," + (greY - 1747);

        if (greY > 1750 && greY <= 1763)
            return "宝暦," + (greY - 1750);
        if (greY > 1763 && greY <= 1771)
            return "明和," + (greY - 1763);
        if (greY > 1771 && greY <= 1780)
            return "安永," + (greY - 1771);
        if (greY > 1780 && greY <= 1788)
            return "天明," + (greY - 1780);
        if (greY > 1788 && greY <= 1800)
            return "寛政," + (greY - 1788);
        if (greY > 1800 && greY <= 1803)
            return "享和," + (greY - 1800);
        if (greY > 1803 && greY <= 1817)
            return "文化," + (greY - 1803);
        if (greY > 1817 && greY <= 1829)
            return "文政," + (greY - 1817);
        if (greY > 1829 && greY <= 1843)
            return "天保," + (greY - 1829);

        if (greY > 1843 && greY <= 1847)
            return "弘化," + (greY - 1843);
        if (greY > 1847 && greY <= 1853)
            return "嘉永," + (greY - 1847);
        if (greY > 1853 && greY <= 1859)
            return "安政," + (greY - 1853);
        if (greY > 1859 && greY <= 1860)
            return "万延," + (greY - 1859);
        if (greY > 1860 && greY <= 1863)
            return "文久," + (greY - 1860);
        if (greY > 1863 && greY <= 1864)
            return "元治," + (greY - 1863);
        // This is the last year-only span, covering 1865 to 1867. The next branch accepts every
        // date of 1868 whatever its month and day, so month and day only matter from the
        // Meiji–Taisho change on.
        if (greY > 1864 && greY <= 1867)
            return "慶應," + (greY - 1864);
        // 明治以降は年月日 (yyyymmdd) で改元日を判定
        if (greY > 1867 && greYMD <= 19120729)
            return "明治," + (greY - 1867);
        // From here the packed date decides, so a year split by an era change maps to two eras.
        // 1912-07-29 gives "明治,45" (1912 − 1867) and 1912-07-30 gives "大正,1" (1912 − 1911). The
        // subtracted base is the Gregorian year before the era's first year, so the change year
        // itself is year 1. Each lower bound is the day after the previous upper bound, which
        // leaves no date after 1867 unmatched.
        if (greYMD >= 19120730 && greYMD <= 19261224)
            return "大正," + (greY - 1911);
        // 1926-12-25 gives "昭和,1" because 1926 − 1925 = 1, while 1926-12-24 still gives "大正,15".
        if (greYMD >= 19261225 && greYMD <= 19890107)
            return "昭和," + (greY - 1925);
        // 1989-01-07 gives "昭和,64" and 1989-01-08 gives "平成,1". The last Heisei day, 2019-04-30,
        // gives "平成,31".
        if (greYMD >= 19890108 && greYMD <= 20190430)
            return "平成," + (greY - 1988);
        // This branch has no upper bound, so every packed date from 20190501 on is Reiwa. For
        // example, 2019-05-01 gives "令和,1" and any date in 2024 gives "令和,6".
        if (greYMD >= 20190501)
            return "令和," + (greY - 2018);

        // Reached only when greY is 70 or less, including zero and negative years. Every year from
        // 71 to 1867 falls in some span, and every packed value for a year above 1867 meets one of
        // the date checks.
        return "";
    }
}
