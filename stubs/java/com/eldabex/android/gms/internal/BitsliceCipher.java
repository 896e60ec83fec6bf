// Stand-in for the SDK's bitsliced cipher state: the registers its round classes mix.
package com.eldabex.android.gms.internal;

final class BitsliceCipher {
   int regAaa, regAab, regAac, regAad, regAae, regAaf, regAag, regAah, regAai, regAaj, regAak, regAal, regAam, regAan, regAao, regAap;
   int regAaq, regAar, regAas, regAat, regAau, regAav, regAaw, regAax, regAay, regAaz, regAba, regAbb, regAbc, regAbd, regAbe, regAbf;
   int regAbg, regAbh, regAbi, regAbj, regAbk, regAbl, regAbm, regAbn, regAbo, regAbp, regAbq, regAbr, regAbs, regAbt, regAbu, regAbv;
   int regAbw, regAbx, regAbz, regAca, regAcb, regAcc, regAcd, regAce, regAcf, regAcg, regAch, regAci, regAcj, regAck, regAcl, regAcm;
   int regAcn, regAco, regAcq, regAcr, regAcs, regAct, regAcu, regAcv, regAcw, regAcx, regAcy, regAcz, regAda, regAdb, regAdc, regAdd;
   int regAde, regAdf, regAdg, regAdh, regAdi, regAdj, regAdk, regAdl, regAdm, regAdn, regAdo, regAdp, regAdq, regAdr, regAds, regAdt;
   int regAdu, regAdv, regAdw, regAdx, regAdy, regAdz, regAea, regAeb, regAec, regAed, regAee, regAef, regAeg, regAeh, regAei, regAej;
   int regAem, regAen, regAeo, regAep, regAeq, regAer, regAes, regAet, regAeu, regAev, regAew, regAex, regYo, regYp, regYq, regYr;
   int regYs, regYt, regYu, regYv, regYw, regYx, regYy, regYz, regZa, regZb, regZc, regZd, regZe, regZf, regZg, regZh;
   int regZi, regZj, regZk, regZm, regZn, regZp, regZq, regZr, regZs, regZt, regZu, regZv, regZw, regZx, regZy, regZz;
   int wire664, wire665, wire666, wire667, wire668, wire669, wire670, wire672, wire673, wire674, wire675, wire676, wire677, wire678, wire680, wire681;
   int wire682, wire684, wire685, wire686, wire687, wire688, wire689, wire690, wire691, wire692, wire693, wire694, wire695, wire696, wire697, wire698;
   int wire699, wire700, wire701, wire702, wire703, wire704, wire705, wire706, wire707, wire708, wire709, wire710, wire711, wire713, wire714, wire715;
   int wire716, wire717, wire718, wire719, wire720, wire722, wire723, wire724, wire725, wire726, wire727, wire728, wire729, wire730, wire731, wire732;
   int wire733, wire734, wire735, wire736, wire737, wire738, wire739, wire740, wire741, wire742, wire743, wire744, wire745, wire746, wire747, wire748;
   int wire749, wire750, wire751, wire752, wire753, wire754, wire755, wire756, wire757, wire758, wire759, wire760, wire761, wire762, wire763, wire764;
   int wire765, wire766, wire767, wire768, wire769, wire770, wire771, wire772, wire773, wire774, wire775, wire776, wire777, wire778, wire779, wire780;
   int wire781, wire782, wire783, wire784, wire785, wire786, wire787, wire788, wire789, wire790, wire791, wire792, wire793, wire794, wire795, wire796;
   int wire797, wire798, wire799, wire800, wire801, wire802, wire803, wire804, wire805, wire806, wire807, wire808, wire809, wire810, wire811, wire812;
   int wire813, wire814, wire815, wire816, wire817, wire818, wire819, wire820, wire821, wire822, wire823, wire824, wire825, wire826, wire827, wire828;
   int w664, w665, w666, w667, w668, w670, w671, w672, w673, w674, w675, w676, w677, w678, w679, w680;
   int w681, w682, w683, w684, w685, w686, w687, w688, w689, w690, w691, w692, w693, w694, w695, w696;
   int w697, w698, w699, w700, w701, w702, w703, w704, w705, w706, w707, w708, w709, w710, w711, w712;
   int w713, w714, w715, w716, w718, w719, w720, w721, w722, w723, w724, w725, w726, w727, w728, w729;
   int w730, w731, w732, w733, w734, w735, w736, w737, w738, w739, w740, w741, w742, w743, w744, w745;
   int w747, w748, w749, w750, w751, w752, w753, w754, w755, w756, w757, w758, w759, w760, w761, w762;
   int w763, w764, w765, w766, w767, w768, w769, w770, w771, w772, w773, w774, w775, w776, w777, w778;
   int w779, w780, w782, w783, w784, w785, w786, w787, w788, w789, w790, w791, w792, w793, w794, w795;
   int w796, w797, w798, w799, w800, w801, w802, w803, w804, w805, w806, w807, w808, w809, w810, w811;
   int w812, w813, w814, w815, w816, w817, w818, w819, w820, w821, w822, w823, w825, w826, w827, w828;
   int w829, w830, w832, w833, w834, w835, w836, w837, w839, w840, w841, w843, w844, w845, w846, w847;
   int w848, w849, w850, w851, w852, w853, w854, w855, w856, w857, w858;
   int wordAaa, wordAab, wordAac, wordAad, wordAaf, wordAah, wordAai, wordAaj, wordAak, wordAal, wordAam, wordAan, wordAao, wordAap, wordAaq, wordAar;
   int wordAas, wordAat, wordAau, wordAav, wordAaw, wordAax, wordAay, wordAaz, wordAba, wordAbb, wordAbc, wordAbd, wordAbe, wordAbf, wordAbg, wordAbh;
   int wordAbi, wordAbj, wordAbk, wordAbl, wordAbm, wordAbn, wordAbo, wordAbp, wordAbq, wordAbr, wordAbs, wordAbv, wordAbw, wordAbx, wordAby, wordAbz;
   int wordAcb, wordAcc, wordAcd, wordAce, wordAcf, wordAcg, wordAch, wordAci, wordAcj, wordAck, wordAcl, wordAcm, wordAcn, wordAco, wordAcp, wordAcq;
   int wordAcr, wordAcs, wordAcu, wordAcv, wordAcw, wordAcx, wordAcy, wordAcz, wordAda, wordAdc, wordAdd, wordAde, wordAdf, wordAdg, wordAdh, wordAdi;
   int wordAdj, wordAdk, wordAdl, wordAdm, wordAdn, wordAdo, wordAdp, wordAdq, wordAdr, wordAds, wordAdt, wordAdu, wordAdv, wordAdw, wordAdx, wordAdy;
   int wordAdz, wordAea, wordAeb, wordAec, wordAed, wordAee, wordAef, wordAeh, wordAei, wordAej, wordAek, wordAel, wordAem, wordAen, wordAep, wordAeq;
   int wordAer, wordAes, wordAet, wordAeu, wordAev, wordAew, wordYo, wordYp, wordYq, wordYr, wordYs, wordYt, wordYu, wordYv, wordYw, wordYx;
   int wordYy, wordYz, wordZa, wordZb, wordZc, wordZd, wordZe, wordZf, wordZg, wordZh, wordZi, wordZk, wordZl, wordZn, wordZo, wordZp;
   int wordZq, wordZr, wordZs, wordZt, wordZu, wordZv, wordZw, wordZx, wordZy, wordZz;
}
