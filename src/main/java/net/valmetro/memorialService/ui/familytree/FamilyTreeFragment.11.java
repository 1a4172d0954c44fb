package net.valmetro.memorialService.ui.familytree;

import androidx.fragment.app.Fragment;
import net.obdefen.util.widget.MyDialogFragment;

public class FamilyTreeFragment extends Fragment implements  MyDialogFragment.Callback {
    /**
     * Converts a Gregorian date into the name of the Japanese era and the year within it.
     */
    String greToJpn(int y,int m,int d){
        // Packs the date into one number, year then month then day, so that plain integer
        // comparison orders dates. For example, 30 July 1912 becomes 19120730. This only holds
        // while the month is 1 to 12 and the day is 1 to 31, because larger values spill into the
        // neighbouring field. The product also overflows int once y exceeds 214748.
        int full = y * 10000 + m * 100 + d;
        // Every era before 1868 is matched on the year alone, so m and d have no effect here. Each
        // range excludes its lower bound and includes its upper bound, and the count is y minus
        // the lower bound, so the first matched year of an era is year 1. For example, 71 gives
        // "景行1" and 130 gives "景行60". The result is the era name followed directly by the decimal
        // count, with no separator.
        if( y > 70 && y <= 130 ) return "景行" + (y - 70);
        // Each lower bound equals the previous era's upper bound, so every year from 71 through
        // 1867 matches exactly one test. A changed bound must keep that chain, or a year will
        // match no era or fall to whichever overlapping test comes first.
        if( y > 130 && y <= 191 ) return "成務" + (y - 130);
        if( y > 191 && y <= 200 ) return "仲哀" + (y - 191);
        if( y > 200 && y <= 269 ) return "神功" + (y - 200);
        if( y > 269 && y <= 312 ) return "応神" + (y - 269);
        if( y > 312 && y <= 399 ) return "仁徳" + (y - 312);
        if( y > 399 && y <= 405 ) return "履中" + (y - 399);
        if( y > 405 && y <= 411 ) return "反正" + (y - 405);
        if( y > 411 && y <= 453 ) return "允恭" + (y - 411);
        if( y > 453 && y <= 456 ) return "安康" + (y - 453);
        if( y > 456 && y <= 479 ) return "雄略" + (y - 456);
        if( y > 479 && y <= 484 ) return "清寧" + (y - 479);
        if( y > 484 && y <= 487 ) return "顕宗" + (y - 484);
        if( y > 487 && y <= 498 ) return "仁賢" + (y - 487);
        if( y > 498 && y <= 506 ) return "武烈" + (y - 498);
        if( y > 506 && y <= 533 ) return "継体" + (y - 506);
        if( y > 533 && y <= 535 ) return "安閑" + (y - 533);
        if( y > 535 && y <= 539 ) return "宣化" + (y - 535);
        if( y > 539 && y <= 571 ) return "欽明" + (y - 539);
        if( y > 571 && y <= 585 ) return "敏達" + (y - 571);
        if( y > 585 && y <= 587 ) return "用明" + (y - 585);
        if( y > 587 && y <= 592 ) return "崇峻" + (y - 587);
        if( y > 592 && y <= 628 ) return "推古" + (y - 592);
        if( y > 628 && y <= 641 ) return "舒明" + (y - 628);
        if( y > 641 && y <= 644 ) return "皇極" + (y - 641);
        if( y > 644 && y <= 649 ) return "大化" + (y - 644);
        if( y > 649 && y <= 654 ) return "白雉" + (y - 649);
        if( y > 654 && y <= 661 ) return "斉明" + (y - 654);
        if( y > 661 && y <= 671 ) return "天智" + (y - 661);
        if( y > 671 && y <= 685 ) return "天武" + (y - 671);
        if( y > 685 && y <= 686 ) return "朱鳥" + (y - 685);
        if( y > 686 && y <= 696 ) return "持統" + (y - 686);
        if( y > 696 && y <= 700 ) return "文武" + (y - 696);
        if( y > 700 && y <= 703 ) return "大宝" + (y - 700);
        if( y > 703 && y <= 707 ) return "慶雲" + (y - 703);
        if( y > 707 && y <= 714 ) return "和銅" + (y - 707);
        if( y > 714 && y <= 716 ) return "霊亀" + (y - 714);
        if( y > 716 && y <= 723 ) return "養老" + (y - 716);
        if( y > 723 && y <= 728 ) return "神亀" + (y - 723);
        if( y > 728 && y <= 748 ) return "天平" + (y - 728);
        if( y > 748 && y <= 756 ) return "天平勝宝" + (y - 748);
        if( y > 756 && y <= 764 ) return "天平宝字" + (y - 756);
        if( y > 764 && y <= 766 ) return "天平神護" + (y - 764);
        if( y > 766 && y <= 769 ) return "神護景雲" + (y - 766);
        if( y > 769 && y <= 780 ) return "宝亀" + (y - 769);
        if( y > 780 && y <= 781 ) return "天応" + (y - 780);
        if( y > 781 && y <= 805 ) return "延暦" + (y - 781);
        if( y > 805 && y <= 809 ) return "大同" + (y - 805);
        if( y > 809 && y <= 823 ) return "弘仁" + (y - 809);
        if( y > 823 && y <= 833 ) return "天長" + (y - 823);
        if( y > 833 && y <= 847 ) return "承和" + (y - 833);
        if( y > 847 && y <= 850 ) return "嘉祥" + (y - 847);
        if( y > 850 && y <= 853 ) return "仁寿" + (y - 850);
        if( y > 853 && y <= 856 ) return "斉衡" + (y - 853);
        if( y > 856 && y <= 858 ) return "天安" + (y - 856);
        if( y > 858 && y <= 876 ) return "貞観" + (y - 858);
        if( y > 876 && y <= 884 ) return "元慶" + (y - 876);
        if( y > 884 && y <= 888 ) return "仁和" + (y - 884);
        if( y > 888 && y <= 897 ) return "寛平" + (y - 888);
        if( y > 897 && y <= 900 ) return "昌泰" + (y - 897);
        if( y > 900 && y <= 922 ) return "延喜" + (y - 900);
        if( y > 922 && y <= 930 ) return "延長" + (y - 922);
        if( y > 930 && y <= 937 ) return "承平" + (y - 930);
        if( y > 937 && y <= 946 ) return "天慶" + (y - 937);
        if( y > 946 && y <= 956 ) return "天暦" + (y - 946);
        if( y > 956 && y <= 960 ) return "天徳" + (y - 956);
        if( y > 960 && y <= 963 ) return "応和" + (y - 960);
        if( y > 963 && y <= 967 ) return "康保" + (y - 963);
        if( y > 967 && y <= 969 ) return "安和" + (y - 967);
        if( y > 969 && y <= 972 ) return "天禄" + (y - 969);
        if( y > 972 && y <= 975 ) return "天延" + (y - 972);
        if( y > 975 && y <= 977 ) return "貞元" + (y - 975);
        if( y > 977 && y <= 982 ) return "天元" + (y - 977);
        if( y > 982 && y <= 984 ) return "永観" + (y - 982);
        if( y > 984 && y <= 986 ) return "寛和" + (y - 984);
        if( y > 986 && y <= 988 ) return "永延" + (y - 986);
        if( y > 988 && y <= 989 ) return "永祚" + (y - 988);
        if( y > 989 && y <= 994 ) return "正暦" + (y - 989);
        if( y > 994 && y <= 998 ) return "長徳" + (y - 994);
        if( y > 998 && y <= 1003 ) return "長保" + (y - 998);
        if( y > 1003 && y <= 1011 ) return "寛弘" + (y - 1003);
        if( y > 1011 && y <= 1016 ) return "長和" + (y - 1011);
        if( y > 1016 && y <= 1020 ) return "寛仁" + (y - 1016);
        if( y > 1020 && y <= 1023 ) return "治安" + (y - 1020);
        if( y > 1023 && y <= 1027 ) return "万寿" + (y - 1023);
        if( y > 1027 && y <= 1036 ) return "長元" + (y - 1027);
        if( y > 1036 && y <= 1039 ) return "長暦" + (y - 1036);
        if( y > 1039 && y <= 1043 ) return "長久" + (y - 1039);
        if( y > 1043 && y <= 1045 ) return "寛徳" + (y - 1043);
        if( y > 1045 && y <= 1052 ) return "永承" + (y - 1045);
        if( y > 1052 && y <= 1057 ) return "天喜" + (y - 1052);
        if( y > 1057 && y <= 1064 ) return "康平" + (y - 1057);
        if( y > 1064 && y <= 1068 ) return "治暦" + (y - 1064);
        if( y > 1068 && y <= 1073 ) return "延久" + (y - 1068);
        if( y > 1073 && y <= 1076 ) return "承保" + (y - 1073);
        if( y > 1076 && y <= 1080 ) return "承暦" + (y - 1076);
        if( y > 1080 && y <= 1083 ) return "永保" + (y - 1080);
        if( y > 1083 && y <= 1086 ) return "応徳" + (y - 1083);
        if( y > 1086 && y <= 1093 ) return "寛治" + (y - 1086);
        if( y > 1093 && y <= 1095 ) return "嘉保" + (y - 1093);
        if( y > 1095 && y <= 1096 ) return "永長" + (y - 1095);
        if( y > 1096 && y <= 1098 ) return "承徳" + (y - 1096);
        if( y > 1098 && y <= 1103 ) return "康和" + (y - 1098);
        if( y > 1103 && y <= 1105 ) return "長治" + (y - 1103);
        if( y > 1105 && y <= 1107 ) return "嘉承" + (y - 1105);
        if( y > 1107 && y <= 1109 ) return "天仁" + (y - 1107);
        if( y > 1109 && y <= 1112 ) return "天永" + (y - 1109);
        if( y > 1112 && y <= 1117 ) return "永久" + (y - 1112);
        if( y > 1117 && y <= 1119 ) return "元永" + (y - 1117);
        if( y > 1119 && y <= 1123 ) return "保安" + (y - 1119);
        if( y > 1123 && y <= 1125 ) return "天治" + (y - 1123);
        if( y > 1125 && y <= 1130 ) return "大治" + (y - 1125);
        if( y > 1130 && y <= 1131 ) return "天承" + (y - 1130);
        if( y > 1131 && y <= 1134 ) return "長承" + (y - 1131);
        if( y > 1134 && y <= 1140 ) return "保延" + (y - 1134);
        if( y > 1140 && y <= 1141 ) return "永治" + (y - 1140);
        if( y > 1141 && y <= 1143 ) return "康治" + (y - 1141);
        if( y > 1143 && y <= 1144 ) return "天養" + (y - 1143);
        if( y > 1144 && y <= 1150 ) return "久安" + (y - 1144);
        if( y > 1150 && y <= 1153 ) return "仁平" + (y - 1150);
        if( y > 1153 && y <= 1155 ) return "久寿" + (y - 1153);
        if( y > 1155 && y <= 1158 ) return "保元" + (y - 1155);
        if( y > 1158 && y <= 1159 ) return "平治" + (y - 1158);
        if( y > 1159 && y <= 1160 ) return "永暦" + (y - 1159);
        if( y > 1160 && y <= 1162 ) return "応保" + (y - 1160);
        if( y > 1162 && y <= 1164 ) return "長寛" + (y - 1162);
        if( y > 1164 && y <= 1165 ) return "永万" + (y - 1164);
        if( y > 1165 && y <= 1168 ) return "仁安" + (y - 1165);
        if( y > 1168 && y <= 1170 ) return "嘉応" + (y - 1168);
        if( y > 1170 && y <= 1174 ) return "承安" + (y - 1170);
        if( y > 1174 && y <= 1176 ) return "安元" + (y - 1174);
        if( y > 1176 && y <= 1180 ) return "治承" + (y - 1176);
        if( y > 1180 && y <= 1181 ) return "養和" + (y - 1180);
        if( y > 1181 && y <= 1183 ) return "寿永" + (y - 1181);
        if( y > 1183 && y <= 1184 ) return "元暦" + (y - 1183);
        if( y > 1184 && y <= 1189 ) return "文治" + (y - 1184);
        if( y > 1189 && y <= 1198 ) return "建久" + (y - 1189);
        if( y > 1198 && y <= 1200 ) return "正治" + (y - 1198);
        if( y > 1200 && y <= 1203 ) return "建仁" + (y - 1200);
        if( y > 1203 && y <= 1205 ) return "元久" + (y - 1203);
        if( y > 1205 && y <= 1206 ) return "建永" + (y - 1205);
        if( y > 1206 && y <= 1210 ) return "承元" + (y - 1206);
        if( y > 1210 && y <= 1212 ) return "建暦" + (y - 1210);
        if( y > 1212 && y <= 1218 ) return "建保" + (y - 1212);
        if( y > 1218 && y <= 1221 ) return "承久" + (y - 1218);
        if( y > 1221 && y <= 1223 ) return "貞応" + (y - 1221);
        if( y > 1223 && y <= 1224 ) return "元仁" + (y - 1223);
        if( y > 1224 && y <= 1226 ) return "嘉禄" + (y - 1224);
        if( y > 1226 && y <= 1228 ) return "安貞" + (y - 1226);
        if( y > 1228 && y <= 1231 ) return "寛喜" + (y - 1228);
        if( y > 1231 && y <= 1232 ) return "貞永" + (y - 1231);
        if( y > 1232 && y <= 1233 ) return "天福" + (y - 1232);
        if( y > 1233 && y <= 1234 ) return "文暦" + (y - 1233);
        if( y > 1234 && y <= 1237 ) return "嘉禎" + (y - 1234);
        if( y > 1237 && y <= 1238 ) return "暦仁" + (y - 1237);
        if( y > 1238 && y <= 1239 ) return "延応" + (y - 1238);
        if( y > 1239 && y <= 1242 ) return "仁治" + (y - 1239);
        if( y > 1242 && y <= 1246 ) return "寛元" + (y - 1242);
        if( y > 1246 && y <= 1248 ) return "宝治" + (y - 1246);
        if( y > 1248 && y <= 1255 ) return "建長" + (y - 1248);
        if( y > 1255 && y <= 1256 ) return "康元" + (y - 1255);
        if( y > 1256 && y <= 1258 ) return "正嘉" + (y - 1256);
        if( y > 1258 && y <= 1259 ) return "正元" + (y - 1258);
        if( y > 1259 && y <= 1260 ) return "文応" + (y - 1259);
        if( y > 1260 && y <= 1263 ) return "弘長" + (y - 1260);
        if( y > 1263 && y <= 1274 ) return "文永" + (y - 1263);
        if( y > 1274 && y <= 1277 ) return "建治" + (y - 1274);
        if( y > 1277 && y <= 1287 ) return "弘安" + (y - 1277);
        if( y > 1287 && y <= 1292 ) return "正応" + (y - 1287);
        if( y > 1292 && y <= 1298 ) return "永仁" + (y - 1292);
        if( y > 1298 && y <= 1301 ) return "正安" + (y - 1298);
        if( y > 1301 && y <= 1302 ) return "乾元" + (y - 1301);
        if( y > 1302 && y <= 1305 ) return "嘉元" + (y - 1302);
        if( y > 1305 && y <= 1307 ) return "徳治" + (y - 1305);
        if( y > 1307 && y <= 1310 ) return "延慶" + (y - 1307);
        if( y > 1310 && y <= 1311 ) return "応長" + (y - 1310);
        if( y > 1311 && y <= 1316 ) return "正和" + (y - 1311);
        if( y > 1316 && y <= 1318 ) return "文保" + (y - 1316);
        if( y > 1318 && y <= 1320 ) return "元応" + (y - 1318);
        if( y > 1320 && y <= 1323 ) return "元亨" + (y - 1320);
        if( y > 1323 && y <= 1325 ) return "正中" + (y - 1323);
        if( y > 1325 && y <= 1328 ) return "嘉暦" + (y - 1325);
        if( y > 1328 && y <= 1330 ) return "元徳" + (y - 1328);
        if( y > 1330 && y <= 1333 ) return "元弘" + (y - 1330);
        if( y > 1333 && y <= 1335 ) return "建武" + (y - 1333);
        if( y > 1335 && y <= 1339 ) return "延元" + (y - 1335);
        if( y > 1339 && y <= 1345 ) return "興国" + (y - 1339);
        if( y > 1345 && y <= 1369 ) return "正平" + (y - 1345);
        if( y > 1369 && y <= 1371 ) return "建徳" + (y - 1369);
        if( y > 1371 && y <= 1374 ) return "文中" + (y - 1371);
        if( y > 1374 && y <= 1380 ) return "天授" + (y - 1374);
        if( y > 1380 && y <= 1383 ) return "弘和" + (y - 1380);
        if( y > 1383 && y <= 1389 ) return "元中" + (y - 1383);
        if( y > 1389 && y <= 1393 ) return "明徳" + (y - 1389);
        if( y > 1393 && y <= 1427 ) return "応永" + (y - 1393);
        if( y > 1427 && y <= 1428 ) return "正長" + (y - 1427);
        if( y > 1428 && y <= 1440 ) return "永享" + (y - 1428);
        if( y > 1440 && y <= 1443 ) return "嘉吉" + (y - 1440);
        if( y > 1443 && y <= 1448 ) return "文安" + (y - 1443);
        if( y > 1448 && y <= 1451 ) return "宝徳" + (y - 1448);
        if( y > 1451 && y <= 1454 ) return "享徳" + (y - 1451);
        if( y > 1454 && y <= 1456 ) return "康正" + (y - 1454);
        if( y > 1456 && y <= 1459 ) return "長禄" + (y - 1456);
        if( y > 1459 && y <= 1465 ) return "寛正" + (y - 1459);
        if( y > 1465 && y <= 1466 ) return "文正" + (y - 1465);
        if( y > 1466 && y <= 1468 ) return "応仁" + (y - 1466);
        if( y > 1468 && y <= 1486 ) return "文明" + (y - 1468);
        if( y > 1486 && y <= 1488 ) return "長享" + (y - 1486);
        if( y > 1488 && y <= 1491 ) return "延徳" + (y - 1488);
        if( y > 1491 && y <= 1500 ) return "明応" + (y - 1491);
        if( y > 1500 && y <= 1503 ) return "文亀" + (y - 1500);
        if( y > 1503 && y <= 1520 ) return "永正" + (y - 1503);
        if( y > 1520 && y <= 1527 ) return "大永" + (y - 1520);
        if( y > 1527 && y <= 1531 ) return "享禄" + (y - 1527);
        if( y > 1531 && y <= 1554 ) return "天文" + (y - 1531);
        if( y > 1554 && y <= 1557 ) return "弘治" + (y - 1554);
        if( y > 1557 && y <= 1569 ) return "永禄" + (y - 1557);
        if( y > 1569 && y <= 1572 ) return "元亀" + (y - 1569);
        if( y > 1572 && y <= 1591 ) return "天正" + (y - 1572);
        if( y > 1591 && y <= 1595 ) return "文禄" + (y - 1591);
        if( y > 1595 && y <= 1614 ) return "慶長" + (y - 1595);
        if( y > 1614 && y <= 1623 ) return "元和" + (y - 1614);
        if( y > 1623 && y <= 1643 ) return "寛永" + (y - 1623);
        if( y > 1643 && y <= 1647 ) return "正保" + (y - 1643);
        if( y > 1647 && y <= 1651 ) return "慶安" + (y - 1647);
        if( y > 1651 && y <= 1654 ) return "承応" + (y - 1651);
        if( y > 1654 && y <= 1657 ) return "明暦" + (y - 1654);
        if( y > 1657 && y <= 1660 ) return "万治" + (y - 1657);
        if( y > 1660 && y <= 1672 ) return "寛文" + (y - 1660);
        if( y > 1672 && y <= 1680 ) return "延宝" + (y - 1672);
        if( y > 1680 && y <= 1683 ) return "天和" + (y - 1680);
        if( y > 1683 && y <= 1687 ) return "貞享" + (y - 1683);
        if( y > 1687 && y <= 1703 ) return "元禄" + (y - 1687);
        if( y > 1703 && y <= 1710 ) return "宝永" + (y - 1703);
        if( y > 1710 && y <= 1715 ) return "正徳" + (y - 1710);
        if( y > 1715 && y <= 1735 ) return "享保" + (y - 1715);
        if( y > 1735 && y <= 1740 ) return "元文" + (y - 1735);
        if( y > 1740 && y <= 1743 ) return "寛保" + (y - 1740);
        if( y > 1743 && y <= 1747 ) return "延享" + (y - 1743);
        if( y > 1747 && y <= 1750 ) return "寛延" + (y - 1747);
        if( y > 1750 && y <= 1763 ) return "宝暦" + (y - 1750);
        if( y > 1763 && y <= 1771 ) return "明和" + (y - 1763);
        if( y > 1771 && y <= 1780 ) return "安永" + (y - 1771);
        if( y > 1780 && y <= 1788 ) return "天明" + (y - 1780);
        if( y > 1788 && y <= 1800 ) return "寛政" + (y - 1788);
        if( y > 1800 && y <= 1803 ) return "享和" + (y - 1800);
        if( y > 1803 && y <= 1817 ) return "文化" + (y - 1803);
        if( y > 1817 && y <= 1829 ) return "文政" + (y - 1817);
        if( y > 1829 && y <= 1843 ) return "天保" + (y - 1829);
        if( y > 1843 && y <= 1847 ) return "弘化" + (y - 1843);
        if( y > 1847 && y <= 1853 ) return "嘉永" + (y - 1847);
        if( y > 1853 && y <= 1859 ) return "安政" + (y - 1853);
        if( y > 1859 && y <= 1860 ) return "万延" + (y - 1859);
        if( y > 1860 && y <= 1863 ) return "文久" + (y - 1860);
        if( y > 1863 && y <= 1864 ) return "元治" + (y - 1863);
        // Because the upper bound is included, 1867 is still "慶應3", and 1868 is the first year
        // handled by the date-based tests below.
        if( y > 1864 && y <= 1867 ) return "慶應" + (y - 1864);
        // From here on an era ends on a given day rather than at a year boundary, so full decides
        // the era. 29 July 1912 still gives "明治45", while 30 July 1912 gives "大正1". The lower test
        // uses y instead of full, which comes to the same thing, since any valid date in 1868
        // gives a full of at least 18680101.
        if(y > 1867 && full <= 19120729)return "明治" + (y - 1867);
        // The offset makes the year in which the era begins count as 1 for dates after its start,
        // since 1912 - 1911 = 1. The later offsets work the same way: 1926 - 1925, 1989 - 1988 and
        // 2019 - 2018 each give 1. The bounds of these ranges are consecutive days, so each valid
        // date from 1868 on falls in exactly one of them.
        if(full >= 19120730 && full <= 19261224)return "大正" + (y - 1911);
        // 24 December 1926 gives "大正15", and 25 December 1926 gives "昭和1".
        if(full >= 19261225 && full <= 19890107)return "昭和" + (y - 1925);
        // 7 January 1989 gives "昭和64", and 8 January 1989 gives "平成1".
        if(full >= 19890108 && full <= 20190430)return "平成" + (y - 1988);
        // This range has no upper bound, so every later date is counted in this era. 30 April 2019
        // gives "平成31", 1 May 2019 gives "令和1", and any date in 2023 gives "令和5".
        if(full >= 20190501)return "令和" + (y - 2018);

        // Reached for any year of 70 or below, including zero and negative years, so callers get
        // an empty string instead of an era name.
        return "";
    }
}
