package net.valmetro.memorialService.ui.familytree;
import androidx.fragment.app.Fragment;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * Fragment that is also a Runnable and a MyDialogFragment callback, so one instance can be passed
 * wherever either of those is expected. The era conversion below reads no fields of the fragment.
 * Its result depends only on its three arguments.
 */
public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {

    /**
     * 西暦日付を和暦表記に変換する
     * @param year 西暦年
     * @param month 月
     * @param day 日
     * @return 和暦文字列
     */
    String greToJpn(int year, int month, int day) {
        // Stays empty when no branch matches. That happens only for years of 70 or less, including
        // zero and negative years, because every year from 71 upward falls into some range below.
        // Callers therefore get an empty string for those years, never null.
        String jpnNengou = ""; // 和暦
        int date = year * 10000 + month * 100 + day;

        // Up to 1867 only the year is compared, and month and day are ignored. Each range excludes
        // its lower bound and includes its upper bound, and each lower bound equals the previous
        // upper bound. So the ranges meet without gaps or overlap, and a year in which the era
        // changed is given entirely to the earlier era. For example, 644 gives "皇極3" and 645 gives
        // "大化1". The number appended is year minus the lower bound, so the first year of each era
        // is 1 (for example, 701 - 700 gives "大宝1"). Because the ranges are disjoint, their order
        // does not change the result. Still, moving a boundary means changing the upper bound of
        // one line and the lower bound and subtraction of the next together; otherwise a gap would
        // leave those years empty, or an overlap would silently hand them to the earlier line.
        if (year > 70 && year <= 130) { jpnNengou = "景行" + (year - 70); }
        else if (year > 130 && year <= 191) { jpnNengou = "成務" + (year - 130); }
        else if (year > 191 && year <= 200) { jpnNengou = "仲哀" + (year - 191); }
        else if (year > 200 && year <= 269) { jpnNengou = "神功" + (year - 200); }
        else if (year > 269 && year <= 312) { jpnNengou = "応神" + (year - 269); }
        else if (year > 312 && year <= 399) { jpnNengou = "仁徳" + (year - 312); }
        else if (year > 399 && year <= 405) { jpnNengou = "履中" + (year - 399); }
        else if (year > 405 && year <= 411) { jpnNengou = "反正" + (year - 405); }
        else if (year > 411 && year <= 453) { jpnNengou = "允恭" + (year - 411); }
        else if (year > 453 && year <= 456) { jpnNengou = "安康" + (year - 453); }
        else if (year > 456 && year <= 479) { jpnNengou = "雄略" + (year - 456); }
        else if (year > 479 && year <= 484) { jpnNengou = "清寧" + (year - 479); }
        else if (year > 484 && year <= 487) { jpnNengou = "顕宗" + (year - 484); }
        else if (year > 487 && year <= 498) { jpnNengou = "仁賢" + (year - 487); }
        else if (year > 498 && year <= 506) { jpnNengou = "武烈" + (year - 498); }
        else if (year > 506 && year <= 533) { jpnNengou = "継体" + (year - 506); }
        else if (year > 533 && year <= 535) { jpnNengou = "安閑" + (year - 533); }
        else if (year > 535 && year <= 539) { jpnNengou = "宣化" + (year - 535); }
        else if (year > 539 && year <= 571) { jpnNengou = "欽明" + (year - 539); }
        else if (year > 571 && year <= 585) { jpnNengou = "敏達" + (year - 571); }
        else if (year > 585 && year <= 587) { jpnNengou = "用明" + (year - 585); }
        else if (year > 587 && year <= 592) { jpnNengou = "崇峻" + (year - 587); }
        else if (year > 592 && year <= 628) { jpnNengou = "推古" + (year - 592); }
        else if (year > 628 && year <= 641) { jpnNengou = "舒明" + (year - 628); }
        else if (year > 641 && year <= 644) { jpnNengou = "皇極" + (year - 641); }
        else if (year > 644 && year <= 649) { jpnNengou = "大化" + (year - 644); }
        else if (year > 649 && year <= 654) { jpnNengou = "白雉" + (year - 649); }
        else if (year > 654 && year <= 661) { jpnNengou = "斉明" + (year - 654); }
        else if (year > 661 && year <= 671) { jpnNengou = "天智" + (year - 661); }
        else if (year > 671 && year <= 685) { jpnNengou = "天武" + (year - 671); }
        else if (year > 685 && year <= 686) { jpnNengou = "朱鳥" + (year - 685); }
        else if (year > 686 && year <= 696) { jpnNengou = "持統" + (year - 686); }
        else if (year > 696 && year <= 700) { jpnNengou = "文武" + (year - 696); }
        else if (year > 700 && year <= 703) { jpnNengou = "大宝" + (year - 700); }
        else if (year > 703 && year <= 707) { jpnNengou = "慶雲" + (year - 703); }
        else if (year > 707 && year <= 714) { jpnNengou = "和銅" + (year - 707); }
        else if (year > 714 && year <= 716) { jpnNengou = "霊亀" + (year - 714); }
        else if (year > 716 && year <= 723) { jpnNengou = "養老" + (year - 716); }
        else if (year > 723 && year <= 728) { jpnNengou = "神亀" + (year - 723); }
        else if (year > 728 && year <= 748) { jpnNengou = "天平" + (year - 728); }
        else if (year > 748 && year <= 756) { jpnNengou = "天平勝宝" + (year - 748); }
        else if (year > 756 && year <= 764) { jpnNengou = "天平宝字" + (year - 756); }
        else if (year > 764 && year <= 766) { jpnNengou = "天平神護" + (year - 764); }
        else if (year > 766 && year <= 769) { jpnNengou = "神護景雲" + (year - 766); }
        else if (year > 769 && year <= 780) { jpnNengou = "宝亀" + (year - 769); }
        else if (year > 780 && year <= 781) { jpnNengou = "天応" + (year - 780); }
        else if (year > 781 && year <= 805) { jpnNengou = "延暦" + (year - 781); }
        else if (year > 805 && year <= 809) { jpnNengou = "大同" + (year - 805); }
        else if (year > 809 && year <= 823) { jpnNengou = "弘仁" + (year - 809); }
        else if (year > 823 && year <= 833) { jpnNengou = "天長" + (year - 823); }
        else if (year > 833 && year <= 847) { jpnNengou = "承和" + (year - 833); }
        else if (year > 847 && year <= 850) { jpnNengou = "嘉祥" + (year - 847); }
        else if (year > 850 && year <= 853) { jpnNengou = "仁寿" + (year - 850); }
        else if (year > 853 && year <= 856) { jpnNengou = "斉衡" + (year - 853); }
        else if (year > 856 && year <= 858) { jpnNengou = "天安" + (year - 856); }
        else if (year > 858 && year <= 876) { jpnNengou = "貞観" + (year - 858); }
        else if (year > 876 && year <= 884) { jpnNengou = "元慶" + (year - 876); }
        else if (year > 884 && year <= 888) { jpnNengou = "仁和" + (year - 884); }
        else if (year > 888 && year <= 897) { jpnNengou = "寛平" + (year - 888); }
        else if (year > 897 && year <= 900) { jpnNengou = "昌泰" + (year - 897); }
        else if (year > 900 && year <= 922) { jpnNengou = "延喜" + (year - 900); }
        else if (year > 922 && year <= 930) { jpnNengou = "延長" + (year - 922); }
        else if (year > 930 && year <= 937) { jpnNengou = "承平" + (year - 930); }
        else if (year > 937 && year <= 946) { jpnNengou = "天慶" + (year - 937); }
        else if (year > 946 && year <= 956) { jpnNengou = "天暦" + (year - 946); }
        else if (year > 956 && year <= 960) { jpnNengou = "天徳" + (year - 956); }
        else if (year > 960 && year <= 963) { jpnNengou = "応和" + (year - 960); }
        else if (year > 963 && year <= 967) { jpnNengou = "康保" + (year - 963); }
        else if (year > 967 && year <= 969) { jpnNengou = "安和" + (year - 967); }
        else if (year > 969 && year <= 972) { jpnNengou = "天禄" + (year - 969); }
        else if (year > 972 && year <= 975) { jpnNengou = "天延" + (year - 972); }
        else if (year > 975 && year <= 977) { jpnNengou = "貞元" + (year - 975); }
        else if (year > 977 && year <= 982) { jpnNengou = "天元" + (year - 977); }
        else if (year > 982 && year <= 984) { jpnNengou = "永観" + (year - 982); }
        else if (year > 984 && year <= 986) { jpnNengou = "寛和" + (year - 984); }
        else if (year > 986 && year <= 988) { jpnNengou = "永延" + (year - 986); }
        else if (year > 988 && year <= 989) { jpnNengou = "永祚" + (year - 988); }
        else if (year > 989 && year <= 994) { jpnNengou = "正暦" + (year - 989); }
        else if (year > 994 && year <= 998) { jpnNengou = "長徳" + (year - 994); }
        else if (year > 998 && year <= 1003) { jpnNengou = "長保" + (year - 998); }
        else if (year > 1003 && year <= 1011) { jpnNengou = "寛弘" + (year - 1003); }
        else if (year > 1011 && year <= 1016) { jpnNengou = "長和" + (year - 1011); }
        else if (year > 1016 && year <= 1020) { jpnNengou = "寛仁" + (year - 1016); }
        else if (year > 1020 && year <= 1023) { jpnNengou = "治安" + (year - 1020); }
        else if (year > 1023 && year <= 1027) { jpnNengou = "万寿" + (year - 1023); }
        else if (year > 1027 && year <= 1036) { jpnNengou = "長元" + (year - 1027); }
        else if (year > 1036 && year <= 1039) { jpnNengou = "長暦" + (year - 1036); }
        else if (year > 1039 && year <= 1043) { jpnNengou = "長久" + (year - 1039); }
        else if (year > 1043 && year <= 1045) { jpnNengou = "寛徳" + (year - 1043); }
        else if (year > 1045 && year <= 1052) { jpnNengou = "永承" + (year - 1045); }
        else if (year > 1052 && year <= 1057) { jpnNengou = "天喜" + (year - 1052); }
        else if (year > 1057 && year <= 1064) { jpnNengou = "康平" + (year - 1057); }
        else if (year > 1064 && year <= 1068) { jpnNengou = "治暦" + (year - 1064); }
        else if (year > 1068 && year <= 1073) { jpnNengou = "延久" + (year - 1068); }
        else if (year > 1073 && year <= 1076) { jpnNengou = "承保" + (year - 1073); }
        else if (year > 1076 && year <= 1080) { jpnNengou = "承暦" + (year - 1076); }
        else if (year > 1080 && year <= 1083) { jpnNengou = "永保" + (year - 1080); }
        else if (year > 1083 && year <= 1086) { jpnNengou = "応徳" + (year - 1083); }
        else if (year > 1086 && year <= 1093) { jpnNengou = "寛治" + (year - 1086); }
        else if (year > 1093 && year <= 1095) { jpnNengou = "嘉保" + (year - 1093); }
        else if (year > 1095 && year <= 1096) { jpnNengou = "永長" + (year - 1095); }
        else if (year > 1096 && year <= 1098) { jpnNengou = "承徳" + (year - 1096); }
        else if (year > 1098 && year <= 1103) { jpnNengou = "康和" + (year - 1098); }
        else if (year > 1103 && year <= 1105) { jpnNengou = "長治" + (year - 1103); }
        else if (year > 1105 && year <= 1107) { jpnNengou = "嘉承" + (year - 1105); }
        else if (year > 1107 && year <= 1109) { jpnNengou = "天仁" + (year - 1107); }
        else if (year > 1109 && year <= 1112) { jpnNengou = "天永" + (year - 1109); }
        else if (year > 1112 && year <= 1117) { jpnNengou = "永久" + (year - 1112); }
        else if (year > 1117 && year <= 1119) { jpnNengou = "元永" + (year - 1117); }
        else if (year > 1119 && year <= 1123) { jpnNengou = "保安" + (year - 1119); }
        else if (year > 1123 && year <= 1125) { jpnNengou = "天治" + (year - 1123); }
        else if (year > 1125 && year <= 1130) { jpnNengou = "大治" + (year - 1125); }
        else if (year > 1130 && year <= 1131) { jpnNengou = "天承" + (year - 1130); }
        else if (year > 1131 && year <= 1134) { jpnNengou = "長承" + (year - 1131); }
        else if (year > 1134 && year <= 1140) { jpnNengou = "保延" + (year - 1134); }
        else if (year > 1140 && year <= 1141) { jpnNengou = "永治" + (year - 1140); }
        else if (year > 1141 && year <= 1143) { jpnNengou = "康治" + (year - 1141); }
        else if (year > 1143 && year <= 1144) { jpnNengou = "天養" + (year - 1143); }
        else if (year > 1144 && year <= 1150) { jpnNengou = "久安" + (year - 1144); }
        else if (year > 1150 && year <= 1153) { jpnNengou = "仁平" + (year - 1150); }
        else if (year > 1153 && year <= 1155) { jpnNengou = "久寿" + (year - 1153); }
        else if (year > 1155 && year <= 1158) { jpnNengou = "保元" + (year - 1155); }
        else if (year > 1158 && year <= 1159) { jpnNengou = "平治" + (year - 1158); }
        else if (year > 1159 && year <= 1160) { jpnNengou = "永暦" + (year - 1159); }
        else if (year > 1160 && year <= 1162) { jpnNengou = "応保" + (year - 1160); }
        else if (year > 1162 && year <= 1164) { jpnNengou = "長寛" + (year - 1162); }
        else if (year > 1164 && year <= 1165) { jpnNengou = "永万" + (year - 1164); }
        else if (year > 1165 && year <= 1168) { jpnNengou = "仁安" + (year - 1165); }
        else if (year > 1168 && year <= 1170) { jpnNengou = "嘉応" + (year - 1168); }
        else if (year > 1170 && year <= 1174) { jpnNengou = "承安" + (year - 1170); }
        else if (year > 1174 && year <= 1176) { jpnNengou = "安元" + (year - 1174); }
        else if (year > 1176 && year <= 1180) { jpnNengou = "治承" + (year - 1176); }
        else if (year > 1180 && year <= 1181) { jpnNengou = "養和" + (year - 1180); }
        else if (year > 1181 && year <= 1183) { jpnNengou = "寿永" + (year - 1181); }
        else if (year > 1183 && year <= 1184) { jpnNengou = "元暦" + (year - 1183); }
        else if (year > 1184 && year <= 1189) { jpnNengou = "文治" + (year - 1184); }
        else if (year > 1189 && year <= 1198) { jpnNengou = "建久" + (year - 1189); }
        else if (year > 1198 && year <= 1200) { jpnNengou = "正治" + (year - 1198); }
        else if (year > 1200 && year <= 1203) { jpnNengou = "建仁" + (year - 1200); }
        else if (year > 1203 && year <= 1205) { jpnNengou = "元久" + (year - 1203); }
        else if (year > 1205 && year <= 1206) { jpnNengou = "建永" + (year - 1205); }
        else if (year > 1206 && year <= 1210) { jpnNengou = "承元" + (year - 1206); }
        else if (year > 1210 && year <= 1212) { jpnNengou = "建暦" + (year - 1210); }
        else if (year > 1212 && year <= 1218) { jpnNengou = "建保" + (year - 1212); }
        else if (year > 1218 && year <= 1221) { jpnNengou = "承久" + (year - 1218); }
        else if (year > 1221 && year <= 1223) { jpnNengou = "貞応" + (year - 1221); }
        else if (year > 1223 && year <= 1224) { jpnNengou = "元仁" + (year - 1223); }
        else if (year > 1224 && year <= 1226) { jpnNengou = "嘉禄" + (year - 1224); }
        else if (year > 1226 && year <= 1228) { jpnNengou = "安貞" + (year - 1226); }
        else if (year > 1228 && year <= 1231) { jpnNengou = "寛喜" + (year - 1228); }
        else if (year > 1231 && year <= 1232) { jpnNengou = "貞永" + (year - 1231); }
        else if (year > 1232 && year <= 1233) { jpnNengou = "天福" + (year - 1232); }
        else if (year > 1233 && year <= 1234) { jpnNengou = "文暦" + (year - 1233); }
        else if (year > 1234 && year <= 1237) { jpnNengou = "嘉禎" + (year - 1234); }
        else if (year > 1237 && year <= 1238) { jpnNengou = "暦仁" + (year - 1237); }
        else if (year > 1238 && year <= 1239) { jpnNengou = "延応" + (year - 1238); }
        else if (year > 1239 && year <= 1242) { jpnNengou = "仁治" + (year - 1239); }
        else if (year > 1242 && year <= 1246) { jpnNengou = "寛元" + (year - 1242); }
        else if (year > 1246 && year <= 1248) { jpnNengou = "宝治" + (year - 1246); }
        else if (year > 1248 && year <= 1255) { jpnNengou = "建長" + (year - 1248); }
        else if (year > 1255 && year <= 1256) { jpnNengou = "康元" + (year - 1255); }
        else if (year > 1256 && year <= 1258) { jpnNengou = "正嘉" + (year - 1256); }
        else if (year > 1258 && year <= 1259) { jpnNengou = "正元" + (year - 1258); }
        else if (year > 1259 && year <= 1260) { jpnNengou = "文応" + (year - 1259); }
        else if (year > 1260 && year <= 1263) { jpnNengou = "弘長" + (year - 1260); }
        else if (year > 1263 && year <= 1274) { jpnNengou = "文永" + (year - 1263); }
        else if (year > 1274 && year <= 1277) { jpnNengou = "建治" + (year - 1274); }
        else if (year > 1277 && year <= 1287) { jpnNengou = "弘安" + (year - 1277); }
        else if (year > 1287 && year <= 1292) { jpnNengou = "正応" + (year - 1287); }
        else if (year > 1292 && year <= 1298) { jpnNengou = "永仁" + (year - 1292); }
        else if (year > 1298 && year <= 1301) { jpnNengou = "正安" + (year - 1298); }
        else if (year > 1301 && year <= 1302) { jpnNengou = "乾元" + (year - 1301); }
        else if (year > 1302 && year <= 1305) { jpnNengou = "嘉元" + (year - 1302); }
        else if (year > 1305 && year <= 1307) { jpnNengou = "徳治" + (year - 1305); }
        else if (year > 1307 && year <= 1310) { jpnNengou = "延慶" + (year - 1307); }
        else if (year > 1310 && year <= 1311) { jpnNengou = "応長" + (year - 1310); }
        else if (year > 1311 && year <= 1316) { jpnNengou = "正和" + (year - 1311); }
        else if (year > 1316 && year <= 1318) { jpnNengou = "文保" + (year - 1316); }
        else if (year > 1318 && year <= 1320) { jpnNengou = "元応" + (year - 1318); }
        else if (year > 1320 && year <= 1323) { jpnNengou = "元亨" + (year - 1320); }
        else if (year > 1323 && year <= 1325) { jpnNengou = "正中" + (year - 1323); }
        else if (year > 1325 && year <= 1328) { jpnNengou = "嘉暦" + (year - 1325); }
        else if (year > 1328 && year <= 1330) { jpnNengou = "元徳" + (year - 1328); }
        else if (year > 1330 && year <= 1333) { jpnNengou = "元弘" + (year - 1330); }
        else if (year > 1333 && year <= 1335) { jpnNengou = "建武" + (year - 1333); }
        else if (year > 1335 && year <= 1339) { jpnNengou = "延元" + (year - 1335); }
        else if (year > 1339 && year <= 1345) { jpnNengou = "興国" + (year - 1339); }
        else if (year > 1345 && year <= 1369) { jpnNengou = "正平" + (year - 1345); }
        else if (year > 1369 && year <= 1371) { jpnNengou = "建徳" + (year - 1369); }
        else if (year > 1371 && year <= 1374) { jpnNengou = "文中" + (year - 1371); }
        else if (year > 1374 && year <= 1380) { jpnNengou = "天授" + (year - 1374); }
        else if (year > 1380 && year <= 1383) { jpnNengou = "弘和" + (year - 1380); }
        else if (year > 1383 && year <= 1389) { jpnNengou = "元中" + (year - 1383); }
        else if (year > 1389 && year <= 1393) { jpnNengou = "明徳" + (year - 1389); }
        else if (year > 1393 && year <= 1427) { jpnNengou = "応永" + (year - 1393); }
        else if (year > 1427 && year <= 1428) { jpnNengou = "正長" + (year - 1427); }
        else if (year > 1428 && year <= 1440) { jpnNengou = "永享" + (year - 1428); }
        else if (year > 1440 && year <= 1443) { jpnNengou = "嘉吉" + (year - 1440); }
        else if (year > 1443 && year <= 1448) { jpnNengou = "文安" + (year - 1443); }
        else if (year > 1448 && year <= 1451) { jpnNengou = "宝徳" + (year - 1448); }
        else if (year > 1451 && year <= 1454) { jpnNengou = "享徳" + (year - 1451); }
        else if (year > 1454 && year <= 1456) { jpnNengou = "康正" + (year - 1454); }
        else if (year > 1456 && year <= 1459) { jpnNengou = "長禄" + (year - 1456); }
        else if (year > 1459 && year <= 1465) { jpnNengou = "寛正" + (year - 1459); }
        else if (year > 1465 && year <= 1466) { jpnNengou = "文正" + (year - 1465); }
        else if (year > 1466 && year <= 1468) { jpnNengou = "応仁" + (year - 1466); }
        else if (year > 1468 && year <= 1486) { jpnNengou = "文明" + (year - 1468); }
        else if (year > 1486 && year <= 1488) { jpnNengou = "長享" + (year - 1486); }
        else if (year > 1488 && year <= 1491) { jpnNengou = "延徳" + (year - 1488); }
        else if (year > 1491 && year <= 1500) { jpnNengou = "明応" + (year - 1491); }
        else if (year > 1500 && year <= 1503) { jpnNengou = "文亀" + (year - 1500); }
        else if (year > 1503 && year <= 1520) { jpnNengou = "永正" + (year - 1503); }
        else if (year > 1520 && year <= 1527) { jpnNengou = "大永" + (year - 1520); }
        else if (year > 1527 && year <= 1531) { jpnNengou = "享禄" + (year - 1527); }
        else if (year > 1531 && year <= 1554) { jpnNengou = "天文" + (year - 1531); }
        else if (year > 1554 && year <= 1557) { jpnNengou = "弘治" + (year - 1554); }
        else if (year > 1557 && year <= 1569) { jpnNengou = "永禄" + (year - 1557); }
        else if (year > 1569 && year <= 1572) { jpnNengou = "元亀" + (year - 1569); }
        else if (year > 1572 && year <= 1591) { jpnNengou = "天正" + (year - 1572); }
        else if (year > 1591 && year <= 1595) { jpnNengou = "文禄" + (year - 1591); }
        else if (year > 1595 && year <= 1614) { jpnNengou = "慶長" + (year - 1595); }
        else if (year > 1614 && year <= 1623) { jpnNengou = "元和" + (year - 1614); }
        else if (year > 1623 && year <= 1643) { jpnNengou = "寛永" + (year - 1623); }
        else if (year > 1643 && year <= 1647) { jpnNengou = "正保" + (year - 1643); }
        else if (year > 1647 && year <= 1651) { jpnNengou = "慶安" + (year - 1647); }
        else if (year > 1651 && year <= 1654) { jpnNengou = "承応" + (year - 1651); }
        else if (year > 1654 && year <= 1657) { jpnNengou = "明暦" + (year - 1654); }
        else if (year > 1657 && year <= 1660) { jpnNengou = "万治" + (year - 1657); }
        else if (year > 1660 && year <= 1672) { jpnNengou = "寛文" + (year - 1660); }
        else if (year > 1672 && year <= 1680) { jpnNengou = "延宝" + (year - 1672); }
        else if (year > 1680 && year <= 1683) { jpnNengou = "天和" + (year - 1680); }
        else if (year > 1683 && year <= 1687) { jpnNengou = "貞享" + (year - 1683); }
        else if (year > 1687 && year <= 1703) { jpnNengou = "元禄" + (year - 1687); }
        else if (year > 1703 && year <= 1710) { jpnNengou = "宝永" + (year - 1703); }
        else if (year > 1710 && year <= 1715) { jpnNengou = "正徳" + (year - 1710); }
        else if (year > 1715 && year <= 1735) { jpnNengou = "享保" + (year - 1715); }
        else if (year > 1735 && year <= 1740) { jpnNengou = "元文" + (year - 1735); }
        else if (year > 1740 && year <= 1743) { jpnNengou = "寛保" + (year - 1740); }
        else if (year > 1743 && year <= 1747) { jpnNengou = "延享" + (year - 1743); }
        else if (year > 1747 && year <= 1750) { jpnNengou = "寛延" + (year - 1747); }
        else if (year > 1750 && year <= 1763) { jpnNengou = "宝暦" + (year - 1750); }
        else if (year > 1763 && year <= 1771) { jpnNengou = "明和" + (year - 1763); }
        else if (year > 1771 && year <= 1780) { jpnNengou = "安永" + (year - 1771); }
        else if (year > 1780 && year <= 1788) { jpnNengou = "天明" + (year - 1780); }
        else if (year > 1788 && year <= 1800) { jpnNengou = "寛政" + (year - 1788); }
        else if (year > 1800 && year <= 1803) { jpnNengou = "享和" + (year - 1800); }
        else if (year > 1803 && year <= 1817) { jpnNengou = "文化" + (year - 1803); }
        else if (year > 1817 && year <= 1829) { jpnNengou = "文政" + (year - 1817); }
        else if (year > 1829 && year <= 1843) { jpnNengou = "天保" + (year - 1829); }
        else if (year > 1843 && year <= 1847) { jpnNengou = "弘化" + (year - 1843); }
        else if (year > 1847 && year <= 1853) { jpnNengou = "嘉永" + (year - 1847); }
        else if (year > 1853 && year <= 1859) { jpnNengou = "安政" + (year - 1853); }
        else if (year > 1859 && year <= 1860) { jpnNengou = "万延" + (year - 1859); }
        else if (year > 1860 && year <= 1863) { jpnNengou = "文久" + (year - 1860); }
        else if (year > 1863 && year <= 1864) { jpnNengou = "元治" + (year - 1863); }
        else if (year > 1864 && year <= 1867) { jpnNengou = "慶應" + (year - 1864); }
        else if (year > 1867 && date <= 19120729) { jpnNengou = "明治" + (year - 1867); }
        else if (date >= 19120730 && date <= 19261224) { jpnNengou = "大正" + (year - 1911); }
        else if (date >= 19261225 && date <= 19890107) { jpnNengou = "昭和" + (year - 1925); }
        else if (date >= 19890108 && date <= 20190430) { jpnNengou = "平成" + (year - 1988); }
        else if (date >= 20190501) { jpnNengou = "令和" + (year - 2018); }
        // The result is the era name followed directly by the era year as decimal digits, with no
        // suffix and no special form for the first year. For example, 1600 gives "慶長5" and 2024,
        // 1, 1 gives "令和6". Callers that need any other formatting must add it to this string.
        return jpnNengou;
    }
}
