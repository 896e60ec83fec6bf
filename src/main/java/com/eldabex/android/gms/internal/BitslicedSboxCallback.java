/*
 * Runs a fixed, straight-line boolean circuit over the wire fields of a shared BitsliceCipher as
 * one BlockProcessor step. The constructor keeps the cipher reference, and process reads and
 * overwrites that cipher's wires in place using only XOR, AND, AND-NOT and OR, with no branches or
 * loops. Because no shift or arithmetic appears, every bit position of the wires goes through the
 * same gates independently of the others. Many wires are reused as temporaries, so the order of
 * statements fixes the result, and the values left in the fields on return are what this step
 * produces.
 */
package com.eldabex.android.gms.internal;

/**
 * All of its effect lands on the cipher object given at construction, so two instances built on
 * the same cipher act on one shared set of wires, and each call starts from whatever the wires
 * hold at that moment, including what an earlier call left there.
 */
final class BitslicedSboxCallback implements BlockProcessor
{
	/**
	 * Read and written by process; the reference is fixed once set, but the wire fields it points
	 * to are reassigned on every call.
	 */
	final BitsliceCipher cipher;

	/**
	 * Stores the reference as given; no wire is read or set here, so the cipher's state is first
	 * touched when process runs.
	 */
	BitslicedSboxCallback(BitsliceCipher cipher)
	{
		this.cipher = cipher;
	}
	
	// Evaluates one part of the bitsliced boolean circuit on the cipher's wire state; the buffers are not read or written here.
	@Override
	public void process(byte[] input, byte[] output)
	{
		// Wires read before this method writes them, such as wire784, wire824 and wire689 here,
		// carry whatever the cipher held on entry; after these two statements wire824 holds their
		// XOR, and wire812 then takes that sum into its own value.
		cipher.wire824 = cipher.wire784 ^ cipher.wire824;
		cipher.wire824 = cipher.wire824 ^ cipher.wire689;
		cipher.wire812 = cipher.wire824 ^ cipher.wire812;
		// wire785 is narrowed to the bits also set in wire689 and then XORed with wire814; this
		// must run before wire814 is overwritten just below, because it needs wire814's entry
		// value rather than the wire665 ^ wire719 sum stored next.
		cipher.wire785 = cipher.wire689 & cipher.wire785;
		cipher.wire785 = cipher.wire814 ^ cipher.wire785;

		// wire814 becomes a temporary holding 665 ^ 719, and wire824 adds wire703 to it. The
		// following pair computes (703 | 814) ^ 814, which equals 703 & ~814: 703=1, 814=0 gives
		// 1, while 703=1, 814=1 gives 1 ^ 1 = 0, so only bits set in 703 and clear in 814 are
		// XORed into wire737.
		cipher.wire814 = cipher.wire665 ^ cipher.wire719;
		cipher.wire824 = cipher.wire814 ^ cipher.wire703;
		cipher.wire784 = cipher.wire703 | cipher.wire814;
		cipher.wire784 = cipher.wire814 ^ cipher.wire784;
		cipher.wire737 = cipher.wire784 ^ cipher.wire737;

		// The OR is computed again because wire784 was just reused for the AND-NOT form; this time
		// bits set in wire727 are cleared before wire819 is mixed in, and the result is XORed into
		// wire809.
		cipher.wire784 = cipher.wire703 | cipher.wire814;
		cipher.wire784 = cipher.wire784 & ~cipher.wire727;
		cipher.wire784 = cipher.wire819 ^ cipher.wire784;
		cipher.wire809 = cipher.wire784 ^ cipher.wire809;

		// Builds ((665 & ~703) ^ 719) | 727 in wire784, XORs wire802 and then ORs wire711, so any
		// bit set in wire711 comes out as 1 whatever the inner terms are.
		cipher.wire784 = cipher.wire665 & ~cipher.wire703;
		cipher.wire784 = cipher.wire719 ^ cipher.wire784;
		cipher.wire784 = cipher.wire727 | cipher.wire784;
		cipher.wire784 = cipher.wire802 ^ cipher.wire784;
		cipher.wire784 = cipher.wire711 | cipher.wire784;

		// wire737, already updated above, is consumed here before the next statement reuses
		// wire737 as a temporary; moving this later would mix in the new value instead.
		cipher.wire784 = cipher.wire737 ^ cipher.wire784;
		// Rebuilds wire737 as 727 & ~(811 ^ (689 & (665 ^ 681))), using wire811's entry value,
		// which is only replaced a few statements further on.
		cipher.wire737 = cipher.wire665 ^ cipher.wire681;
		cipher.wire737 = cipher.wire737 & cipher.wire689;
		cipher.wire737 = cipher.wire811 ^ cipher.wire737;
		cipher.wire737 = cipher.wire727 & ~cipher.wire737;

		// Adds wire785 from the start of the method, then folds the result into wire763 and
		// wire690 in turn, so wire690 ends as its old value XOR the whole chain. The updated
		// wire690 at once drives two masks: wire763 becomes 690 & ~706 and wire737 becomes 706 |
		// 690.
		cipher.wire737 = cipher.wire785 ^ cipher.wire737;
		cipher.wire763 = cipher.wire737 ^ cipher.wire763;
		cipher.wire690 = cipher.wire763 ^ cipher.wire690;
		cipher.wire763 = cipher.wire690 & ~cipher.wire706;
		cipher.wire737 = cipher.wire706 | cipher.wire690;

		// wire811 holds 719 & 665 and is read by several following expressions before it changes;
		// its next write, 719 & ~811, works out to 719 & ~665, because a bit of 719 survives only
		// where 665 is clear.
		cipher.wire811 = cipher.wire719 & cipher.wire665;
		cipher.wire802 = cipher.wire811 & cipher.wire727;
		cipher.wire802 = cipher.wire805 ^ cipher.wire802;
		cipher.wire802 = cipher.wire802 & ~cipher.wire711;
		// The incoming wire799 absorbs wire811 and passes it into wire734, which is then forced to
		// 1 wherever wire711 is set; only after that is wire799 free to be reused.
		cipher.wire799 = cipher.wire811 ^ cipher.wire799;

		cipher.wire734 = cipher.wire799 ^ cipher.wire734;
		cipher.wire734 = cipher.wire711 | cipher.wire734;
		// With wire814 still 665 ^ 719, this gives (665 ^ 719) ^ (719 & 665 & ~703), ORed with
		// wire727 and then XORed with wire824, which is still 665 ^ 719 ^ 703.
		cipher.wire799 = cipher.wire811 & ~cipher.wire703;
		cipher.wire799 = cipher.wire814 ^ cipher.wire799;
		cipher.wire799 = cipher.wire727 | cipher.wire799;

		cipher.wire799 = cipher.wire824 ^ cipher.wire799;
		// wire749 takes wire799, is forced to 1 where wire695 is set, XORs wire736's entry value
		// and is folded into wire722. wire749 and wire736 are then reused as 706 & ~722 and 690 &
		// ~722, so their earlier values must be consumed first, as they are here.
		cipher.wire749 = cipher.wire799 ^ cipher.wire749;
		cipher.wire749 = cipher.wire749 | cipher.wire695;
		cipher.wire749 = cipher.wire736 ^ cipher.wire749;
		cipher.wire722 = cipher.wire749 ^ cipher.wire722;

		cipher.wire749 = cipher.wire706 & ~cipher.wire722;
		cipher.wire736 = cipher.wire690 & ~cipher.wire722;
		// The entry value of wire755 is read here before it is replaced; the next two steps give
		// 811 ^ (811 & ~703), which equals 811 & 703: with 811=1 and 703=1 the AND-NOT term is 0
		// and the result stays 1, while 703=0 gives 1 ^ 1 = 0.
		cipher.wire799 = cipher.wire703 | cipher.wire811;
		cipher.wire799 = cipher.wire755 ^ cipher.wire799;
		cipher.wire755 = cipher.wire811 & ~cipher.wire703;

		cipher.wire755 = cipher.wire811 ^ cipher.wire755;
		// wire802 still holds the value built from wire811 and wire805 above; it gains 753 ^ (755
		// & ~727), is forced to 1 where wire695 is set, and is then folded with wire784 into
		// wire724.
		cipher.wire814 = cipher.wire755 & ~cipher.wire727;
		cipher.wire814 = cipher.wire753 ^ cipher.wire814;
		cipher.wire802 = cipher.wire814 ^ cipher.wire802;
		cipher.wire802 = cipher.wire802 | cipher.wire695;

		cipher.wire802 = cipher.wire784 ^ cipher.wire802;
		cipher.wire724 = cipher.wire802 ^ cipher.wire724;
		// The freshly updated wire724 now drives a series of masks with wire670, wire678 and
		// wire702; wire802 and wire784 are reused here, so the values just folded into wire724 no
		// longer sit in them.
		cipher.wire802 = cipher.wire670 & cipher.wire724;
		cipher.wire784 = cipher.wire670 & ~cipher.wire724;
		cipher.wire784 = cipher.wire784 & cipher.wire678;

		cipher.wire784 = cipher.wire724 ^ cipher.wire784;
		cipher.wire775 = cipher.wire724 ^ cipher.wire775;
		// wire753 and wire814 both receive 670 & 724 & ~702. XORing that back into wire724 keeps
		// only the bits of 724 where 670 & ~702 is clear, so wire814 becomes 724 & ~(670 & ~702)
		// before it is added into wire825.
		cipher.wire814 = cipher.wire724 & ~cipher.wire702;
		cipher.wire753 = cipher.wire670 & cipher.wire814;
		cipher.wire814 = cipher.wire670 & cipher.wire814;

		cipher.wire814 = cipher.wire724 ^ cipher.wire814;
		cipher.wire825 = cipher.wire814 ^ cipher.wire825;
		cipher.wire814 = cipher.wire814 & ~cipher.wire678;
		cipher.wire814 = cipher.wire724 ^ cipher.wire814;
		// wire805 is 702 & ~724; XORing it with 670 & 805 removes the bits where 670 is set, so
		// wire819 is 702 & ~724 & ~670, and the AND-NOT with 678 clears those bits too. For
		// example 702=1 with 724, 670 and 678 all 0 yields 1, and setting any one of those three
		// yields 0.
		cipher.wire805 = cipher.wire702 & ~cipher.wire724;

		cipher.wire819 = cipher.wire670 & cipher.wire805;
		cipher.wire819 = cipher.wire805 ^ cipher.wire819;
		cipher.wire819 = cipher.wire819 & ~cipher.wire678;
		cipher.wire805 = cipher.wire670 & cipher.wire805;
		cipher.wire805 = cipher.wire678 & ~cipher.wire805;

		cipher.wire805 = cipher.wire775 ^ cipher.wire805;
		// wire775 is briefly 702 | 724; the AND-NOT with 724 below reduces it to 702 & ~724, which
		// wire796 builds on. wire775 is overwritten with 702 & 724 only after wire770, wire802 and
		// wire796 have read it.
		cipher.wire775 = cipher.wire702 | cipher.wire724;
		cipher.wire770 = cipher.wire670 & ~cipher.wire775;
		cipher.wire802 = cipher.wire775 ^ cipher.wire802;
		cipher.wire802 = cipher.wire678 & ~cipher.wire802;

		cipher.wire796 = cipher.wire775 & ~cipher.wire724;
		cipher.wire796 = cipher.wire670 & ~cipher.wire796;
		cipher.wire796 = cipher.wire775 ^ cipher.wire796;
		// From here wire775 holds 702 & 724, so 724 & ~775 below works out to 724 & ~702: a bit of
		// 724 survives exactly where 702 is clear.
		cipher.wire775 = cipher.wire702 & cipher.wire724;
		cipher.wire761 = cipher.wire775 ^ cipher.wire670;

		cipher.wire761 = cipher.wire678 | cipher.wire761;
		cipher.wire772 = cipher.wire724 & ~cipher.wire775;
		cipher.wire774 = cipher.wire670 & ~cipher.wire772;
		// wire730 must read wire774 before the OR with wire678 on the next statement, because it
		// needs 670 & ~772 without that OR applied.
		cipher.wire730 = cipher.wire774 & cipher.wire678;
		cipher.wire774 = cipher.wire678 | cipher.wire774;

		cipher.wire774 = cipher.wire823 ^ cipher.wire774;
		cipher.wire772 = cipher.wire670 & ~cipher.wire772;
		cipher.wire772 = cipher.wire775 ^ cipher.wire772;
		cipher.wire761 = cipher.wire772 ^ cipher.wire761;
		// wire756 is built from its entry value and reads wire823 before wire823 is reassigned to
		// 702 ^ 724 right after.
		cipher.wire756 = cipher.wire775 ^ cipher.wire756;

		cipher.wire756 = cipher.wire678 & cipher.wire756;
		cipher.wire756 = cipher.wire823 ^ cipher.wire756;
		cipher.wire823 = cipher.wire702 ^ cipher.wire724;
		cipher.wire800 = cipher.wire670 & ~cipher.wire823;
		cipher.wire800 = cipher.wire775 ^ cipher.wire800;

		cipher.wire802 = cipher.wire800 ^ cipher.wire802;
		cipher.wire823 = cipher.wire823 ^ cipher.wire670;
		cipher.wire730 = cipher.wire823 ^ cipher.wire730;
		// wire755 is 811 & 703 at this point; the chain also reads wire773's entry value and
		// wire809 as set above, and ends by folding into wire674.
		cipher.wire821 = cipher.wire755 ^ cipher.wire821;
		cipher.wire821 = cipher.wire711 | cipher.wire821;

		cipher.wire821 = cipher.wire773 ^ cipher.wire821;
		cipher.wire821 = cipher.wire821 & ~cipher.wire695;
		cipher.wire821 = cipher.wire809 ^ cipher.wire821;
		cipher.wire674 = cipher.wire821 ^ cipher.wire674;
		// Since wire811 still holds 719 & 665, 719 & ~811 equals 719 & ~665. That is ORed with
		// wire703 and XORed with wire818's entry value, and wire818 is only then overwritten with
		// 824 ^ (727 & ~811).
		cipher.wire811 = cipher.wire719 & ~cipher.wire811;

		cipher.wire811 = cipher.wire703 | cipher.wire811;
		cipher.wire811 = cipher.wire818 ^ cipher.wire811;
		cipher.wire818 = cipher.wire727 & ~cipher.wire811;
		cipher.wire818 = cipher.wire824 ^ cipher.wire818;
		cipher.wire728 = cipher.wire818 ^ cipher.wire728;

		// wire811 is reused once more after wire818 has read it; the chain then updates wire734,
		// clears wire695's bits from it, adds wire728 and ends in wire672.
		cipher.wire811 = cipher.wire811 & ~cipher.wire727;
		cipher.wire811 = cipher.wire799 ^ cipher.wire811;
		cipher.wire734 = cipher.wire811 ^ cipher.wire734;
		cipher.wire734 = cipher.wire734 & ~cipher.wire695;
		cipher.wire734 = cipher.wire728 ^ cipher.wire734;

		cipher.wire672 = cipher.wire734 ^ cipher.wire672;
		// Each of these masks the new wire672 against wire696, some also against wire688; several
		// wires get the same value, such as 672 & 696, so later steps can change each one
		// separately. wire824 becomes 696 ^ (672 & ~696); the two terms never share a set bit, so
		// this equals 672 | 696.
		cipher.wire734 = cipher.wire672 & ~cipher.wire696;
		cipher.wire728 = cipher.wire672 & cipher.wire696;
		cipher.wire811 = cipher.wire728 & ~cipher.wire688;
		cipher.wire799 = cipher.wire728 & ~cipher.wire688;

		cipher.wire818 = cipher.wire672 & cipher.wire696;
		cipher.wire824 = cipher.wire672 & ~cipher.wire696;
		cipher.wire824 = cipher.wire696 ^ cipher.wire824;
		cipher.wire821 = cipher.wire672 & cipher.wire696;
		cipher.wire809 = cipher.wire672 & ~cipher.wire696;

		// wire773 becomes 673 & ~665; the chain through wire790 uses wire785 from near the start
		// of the method and ends in wire694 by way of wire815.
		cipher.wire773 = cipher.wire673 & ~cipher.wire665;
		cipher.wire790 = cipher.wire773 ^ cipher.wire790;
		cipher.wire790 = cipher.wire790 & ~cipher.wire727;
		cipher.wire790 = cipher.wire785 ^ cipher.wire790;
		cipher.wire815 = cipher.wire790 ^ cipher.wire815;

		cipher.wire694 = cipher.wire815 ^ cipher.wire694;
		// The updated wire694 now acts as a control: X | 694 forces a bit to 1 wherever 694 is
		// set, and X ^ (Y & ~694) reduces to X wherever 694 is set and to X ^ Y wherever it is
		// clear. wire753, wire796, wire819 and several later wires are built this way.
		cipher.wire753 = cipher.wire694 | cipher.wire753;
		cipher.wire753 = cipher.wire784 ^ cipher.wire753;
		cipher.wire796 = cipher.wire694 | cipher.wire796;
		cipher.wire796 = cipher.wire772 ^ cipher.wire796;

		cipher.wire819 = cipher.wire694 | cipher.wire819;
		cipher.wire819 = cipher.wire761 ^ cipher.wire819;
		cipher.wire807 = cipher.wire694 ^ cipher.wire807;
		// wire761 is 664 | 694, so 761 & ~694 leaves 664 & ~694. Below, 761 ^ (718 & ~761) equals
		// 761 | 718 because the two terms are disjoint: 761=0 with 718=1 gives 1, and 761=1 stays
		// 1.
		cipher.wire761 = cipher.wire664 | cipher.wire694;
		cipher.wire772 = cipher.wire761 & ~cipher.wire694;

		cipher.wire784 = cipher.wire718 & ~cipher.wire772;
		cipher.wire784 = cipher.wire664 ^ cipher.wire784;
		cipher.wire815 = cipher.wire718 & ~cipher.wire761;
		cipher.wire815 = cipher.wire761 ^ cipher.wire815;
		cipher.wire790 = cipher.wire718 & ~cipher.wire761;

		// wire785 is reused as 664 & 694 only now, after its earlier value fed wire790; wire755,
		// wire823 and wire800 all start from 718 & 785.
		cipher.wire785 = cipher.wire664 & cipher.wire694;
		cipher.wire755 = cipher.wire718 & cipher.wire785;
		cipher.wire755 = cipher.wire664 ^ cipher.wire755;
		cipher.wire823 = cipher.wire718 & cipher.wire785;

		cipher.wire800 = cipher.wire718 & cipher.wire785;
		cipher.wire800 = cipher.wire694 ^ cipher.wire800;
		// wire745 is 664 & ~694. wire783, wire751, wire760 and wire827 take 718 & 745 while
		// wire745 is still unmasked; wire745 itself is replaced by that AND last.
		cipher.wire745 = cipher.wire664 & ~cipher.wire694;
		cipher.wire790 = cipher.wire745 ^ cipher.wire790;
		cipher.wire783 = cipher.wire718 & cipher.wire745;

		cipher.wire741 = cipher.wire745 ^ cipher.wire718;
		cipher.wire751 = cipher.wire718 & cipher.wire745;
		cipher.wire751 = cipher.wire694 ^ cipher.wire751;
		cipher.wire760 = cipher.wire718 & cipher.wire745;
		cipher.wire827 = cipher.wire718 & cipher.wire745;

		cipher.wire827 = cipher.wire785 ^ cipher.wire827;
		cipher.wire745 = cipher.wire718 & cipher.wire745;
		// wire775 still holds 702 & 724 and wire770 holds 670 & ~(702 | 724); both are read here
		// before wire770 is reset to 718 & 694.
		cipher.wire775 = cipher.wire775 & ~cipher.wire694;
		cipher.wire775 = cipher.wire770 ^ cipher.wire775;
		cipher.wire770 = cipher.wire718 & cipher.wire694;

		cipher.wire770 = cipher.wire785 ^ cipher.wire770;
		cipher.wire828 = cipher.wire694 & ~cipher.wire664;
		cipher.wire783 = cipher.wire828 ^ cipher.wire783;
		cipher.wire828 = cipher.wire718 & cipher.wire828;
		// wire802 and wire805 are both read before wire805 is overwritten with 664 ^ (718 & 694);
		// placing that overwrite earlier would feed the new value into wire802.
		cipher.wire802 = cipher.wire694 | cipher.wire802;

		cipher.wire802 = cipher.wire805 ^ cipher.wire802;
		cipher.wire805 = cipher.wire718 & cipher.wire694;
		cipher.wire805 = cipher.wire664 ^ cipher.wire805;
		cipher.wire825 = cipher.wire825 & ~cipher.wire694;
		cipher.wire825 = cipher.wire756 ^ cipher.wire825;

		cipher.wire774 = cipher.wire774 & ~cipher.wire694;
		cipher.wire774 = cipher.wire730 ^ cipher.wire774;
		// wire730 is read into wire774 first and only then reused as 664 ^ 694, which wire756,
		// wire828 and wire760 consume before wire730 is turned into 664 ^ (718 & ~730).
		cipher.wire730 = cipher.wire664 ^ cipher.wire694;
		cipher.wire756 = cipher.wire718 & ~cipher.wire730;
		cipher.wire828 = cipher.wire730 ^ cipher.wire828;

		cipher.wire760 = cipher.wire730 ^ cipher.wire760;
		cipher.wire730 = cipher.wire718 & ~cipher.wire730;
		cipher.wire730 = cipher.wire664 ^ cipher.wire730;
		cipher.wire814 = cipher.wire814 & ~cipher.wire694;
		cipher.wire814 = cipher.wire747 ^ cipher.wire814;

		// wire773 still holds 673 & ~665; it flows through wire731, wire786 and wire759 into
		// wire704. wire677 is read here before it is overwritten below.
		cipher.wire731 = cipher.wire773 ^ cipher.wire731;
		cipher.wire786 = cipher.wire731 ^ cipher.wire786;
		cipher.wire759 = cipher.wire786 ^ cipher.wire759;
		cipher.wire759 = cipher.wire697 & ~cipher.wire759;
		cipher.wire759 = cipher.wire677 ^ cipher.wire759;

		cipher.wire704 = cipher.wire759 ^ cipher.wire704;
		// wire759 and wire677 both get 688 & ~704, and wire786 and wire731 both get 704 | 688;
		// each copy is later updated along a different path.
		cipher.wire759 = cipher.wire688 & ~cipher.wire704;
		cipher.wire677 = cipher.wire688 & ~cipher.wire704;
		cipher.wire786 = cipher.wire704 | cipher.wire688;
		cipher.wire731 = cipher.wire704 | cipher.wire688;

		// wire773 becomes 665 ^ (681 | 665), which equals 681 & ~665: with 665=1 the OR is 1 and
		// the XOR gives 0, with 665=0 it is just 681. It is then narrowed by wire689 and carried
		// with wire812 from the start through wire754 into wire676.
		cipher.wire773 = cipher.wire681 | cipher.wire665;
		cipher.wire773 = cipher.wire665 ^ cipher.wire773;
		cipher.wire773 = cipher.wire773 & cipher.wire689;
		cipher.wire773 = cipher.wire820 ^ cipher.wire773;
		cipher.wire754 = cipher.wire773 ^ cipher.wire754;

		cipher.wire754 = cipher.wire697 & ~cipher.wire754;
		cipher.wire754 = cipher.wire812 ^ cipher.wire754;
		cipher.wire676 = cipher.wire754 ^ cipher.wire676;
		// wire768 is cleared where wire666 is set, XORed with wire803, and through wire744,
		// wire720 and wire788 the result lands in wire701.
		cipher.wire768 = cipher.wire768 & ~cipher.wire666;
		cipher.wire768 = cipher.wire803 ^ cipher.wire768;

		cipher.wire744 = cipher.wire768 ^ cipher.wire744;
		cipher.wire744 = cipher.wire720 | cipher.wire744;
		cipher.wire744 = cipher.wire788 ^ cipher.wire744;
		cipher.wire701 = cipher.wire744 ^ cipher.wire701;
		// With the new wire701 as control, each wire here becomes Y ^ (701 & Z) or Y ^ (701 & ~Z):
		// where 701 is clear the result is just Y, where it is set Z or its complement is mixed
		// in. ORs with wire725 or wire794, or an AND-NOT with wire725, then force or clear bits
		// regardless.
		cipher.wire732 = cipher.wire701 & cipher.wire732;

		cipher.wire732 = cipher.wire682 ^ cipher.wire732;
		cipher.wire732 = cipher.wire732 | cipher.wire725;
		cipher.wire682 = cipher.wire701 & cipher.wire739;
		cipher.wire682 = cipher.wire729 ^ cipher.wire682;
		cipher.wire682 = cipher.wire794 | cipher.wire682;

		cipher.wire804 = cipher.wire701 & cipher.wire804;
		cipher.wire804 = cipher.wire758 ^ cipher.wire804;
		cipher.wire742 = cipher.wire701 & ~cipher.wire742;
		cipher.wire742 = cipher.wire792 ^ cipher.wire742;
		cipher.wire738 = cipher.wire701 & cipher.wire738;

		cipher.wire738 = cipher.wire740 ^ cipher.wire738;
		cipher.wire738 = cipher.wire738 | cipher.wire725;
		cipher.wire740 = cipher.wire701 & ~cipher.wire782;
		cipher.wire740 = cipher.wire743 ^ cipher.wire740;
		// wire682 gathers the value built in wire740; wire732 collects wire748 and is folded into
		// wire680, which the next group uses as a mask input.
		cipher.wire682 = cipher.wire740 ^ cipher.wire682;

		cipher.wire739 = cipher.wire701 & cipher.wire739;
		cipher.wire739 = cipher.wire808 ^ cipher.wire739;
		cipher.wire739 = cipher.wire794 | cipher.wire739;
		cipher.wire789 = cipher.wire701 & cipher.wire789;
		cipher.wire789 = cipher.wire735 ^ cipher.wire789;

		cipher.wire789 = cipher.wire789 & ~cipher.wire725;
		cipher.wire748 = cipher.wire701 & ~cipher.wire748;
		cipher.wire748 = cipher.wire733 ^ cipher.wire748;
		cipher.wire732 = cipher.wire748 ^ cipher.wire732;
		cipher.wire680 = cipher.wire732 ^ cipher.wire680;

		// wire821 still holds 672 & 696, so XORing in 696 & 680 gives 696 & (672 ^ 680), which is
		// then forced to 1 where wire688 is set.
		cipher.wire732 = cipher.wire696 & cipher.wire680;
		cipher.wire821 = cipher.wire732 ^ cipher.wire821;
		cipher.wire821 = cipher.wire688 | cipher.wire821;
		// 696 & ~(696 & 680) is 696 & ~680; the next two steps give 732 ^ (672 & ~that). wire733
		// then takes 672 & 696 & 680 and wire735 takes 672 & 680.
		cipher.wire748 = cipher.wire696 & ~cipher.wire732;
		cipher.wire748 = cipher.wire672 & ~cipher.wire748;

		cipher.wire748 = cipher.wire732 ^ cipher.wire748;
		cipher.wire733 = cipher.wire672 & cipher.wire732;
		cipher.wire735 = cipher.wire672 & cipher.wire680;
		// wire808 starts from 672 & 680 with wire688's bits removed and adds wire824, which is 672
		// | 696; wire735 is forced to 1 where 688 is set only after wire808 has read it.
		cipher.wire808 = cipher.wire735 & ~cipher.wire688;
		cipher.wire808 = cipher.wire824 ^ cipher.wire808;

		cipher.wire735 = cipher.wire688 | cipher.wire735;
		cipher.wire740 = cipher.wire696 & ~cipher.wire680;
		cipher.wire740 = cipher.wire740 ^ cipher.wire672;
		cipher.wire799 = cipher.wire740 ^ cipher.wire799;
		cipher.wire799 = cipher.wire799 & ~cipher.wire664;

		// wire743 is 680 & ~696; it feeds wire792 and wire818, which becomes (672 & 696) ^ (680 &
		// ~696), and is itself ORed with wire688 only after wire808 has taken 743 & ~664.
		cipher.wire743 = cipher.wire680 & ~cipher.wire696;
		cipher.wire792 = cipher.wire672 & cipher.wire743;
		cipher.wire792 = cipher.wire732 ^ cipher.wire792;
		cipher.wire792 = cipher.wire688 | cipher.wire792;
		cipher.wire792 = cipher.wire748 ^ cipher.wire792;

		cipher.wire818 = cipher.wire743 ^ cipher.wire818;
		cipher.wire748 = cipher.wire818 & ~cipher.wire688;
		cipher.wire748 = cipher.wire734 ^ cipher.wire748;
		cipher.wire748 = cipher.wire748 & ~cipher.wire664;
		cipher.wire748 = cipher.wire808 ^ cipher.wire748;

		cipher.wire818 = cipher.wire688 & ~cipher.wire818;
		cipher.wire818 = cipher.wire734 ^ cipher.wire818;
		cipher.wire818 = cipher.wire664 | cipher.wire818;
		cipher.wire808 = cipher.wire743 & ~cipher.wire664;
		cipher.wire743 = cipher.wire743 | cipher.wire688;

		// wire732 becomes 680 | 696, so 732 & ~696 is 680 & ~696; XORed into wire809, which held
		// 672 & ~696, it gives (672 ^ 680) & ~696.
		cipher.wire732 = cipher.wire680 | cipher.wire696;
		cipher.wire758 = cipher.wire732 ^ cipher.wire672;
		cipher.wire821 = cipher.wire758 ^ cipher.wire821;
		cipher.wire758 = cipher.wire732 & ~cipher.wire696;
		cipher.wire809 = cipher.wire758 ^ cipher.wire809;

		cipher.wire729 = cipher.wire809 | cipher.wire688;
		cipher.wire729 = cipher.wire728 ^ cipher.wire729;
		cipher.wire729 = cipher.wire729 & ~cipher.wire664;
		cipher.wire809 = cipher.wire809 | cipher.wire688;
		cipher.wire809 = cipher.wire740 ^ cipher.wire809;

		cipher.wire818 = cipher.wire809 ^ cipher.wire818;
		// 672 & ~732 takes the bits of 672 outside 680 | 696, and XOR with 732 adds them back,
		// giving 672 | 680 | 696. wire809 then keeps wire688's bits only where none of the three
		// is set and XORs wire824 (672 | 696): 672=680=696=0 with 688=1 gives 1.
		cipher.wire809 = cipher.wire672 & ~cipher.wire732;
		cipher.wire809 = cipher.wire732 ^ cipher.wire809;
		cipher.wire809 = cipher.wire688 & ~cipher.wire809;
		cipher.wire809 = cipher.wire824 ^ cipher.wire809;

		cipher.wire808 = cipher.wire809 ^ cipher.wire808;
		// wire809 is reset to 680 ^ 696 and spread into several wires: wire824 becomes 758 ^ (672
		// & 809), and wire735, wire811 and wire733 each absorb it, with wire811 forced to 1 where
		// wire664 is set before wire821 is added.
		cipher.wire809 = cipher.wire680 ^ cipher.wire696;
		cipher.wire824 = cipher.wire672 & cipher.wire809;
		cipher.wire824 = cipher.wire758 ^ cipher.wire824;
		cipher.wire743 = cipher.wire824 ^ cipher.wire743;

		cipher.wire743 = cipher.wire743 & ~cipher.wire664;
		cipher.wire743 = cipher.wire792 ^ cipher.wire743;
		cipher.wire735 = cipher.wire809 ^ cipher.wire735;
		cipher.wire799 = cipher.wire735 ^ cipher.wire799;
		cipher.wire811 = cipher.wire809 ^ cipher.wire811;

		cipher.wire811 = cipher.wire664 | cipher.wire811;
		cipher.wire811 = cipher.wire821 ^ cipher.wire811;
		cipher.wire733 = cipher.wire809 ^ cipher.wire733;
		cipher.wire733 = cipher.wire688 & cipher.wire733;
		cipher.wire733 = cipher.wire734 ^ cipher.wire733;

		cipher.wire729 = cipher.wire733 ^ cipher.wire729;
		// wire701 is the control again for wire779, wire782 and wire771; wire782 is forced to 1
		// where wire794 is set, and wire771 is cleared where wire725 is set and joined with
		// wire742 before landing in wire686.
		cipher.wire779 = cipher.wire701 & cipher.wire779;
		cipher.wire779 = cipher.wire795 ^ cipher.wire779;
		cipher.wire739 = cipher.wire779 ^ cipher.wire739;
		cipher.wire782 = cipher.wire701 & ~cipher.wire782;

		cipher.wire782 = cipher.wire797 ^ cipher.wire782;
		cipher.wire782 = cipher.wire782 | cipher.wire794;
		cipher.wire771 = cipher.wire701 & ~cipher.wire771;
		cipher.wire771 = cipher.wire778 ^ cipher.wire771;
		cipher.wire771 = cipher.wire771 & ~cipher.wire725;

		cipher.wire771 = cipher.wire742 ^ cipher.wire771;
		cipher.wire686 = cipher.wire771 ^ cipher.wire686;
		// The new wire686 decides four pairs: each target gets X ^ (686 & ~Y) or X ^ (Y & 686), so
		// where 686 is clear the result is X alone and where it is set the second term enters. The
		// four results are folded into wire693, wire697, wire715 and wire719.
		cipher.wire775 = cipher.wire686 & ~cipher.wire775;
		cipher.wire775 = cipher.wire774 ^ cipher.wire775;
		cipher.wire693 = cipher.wire775 ^ cipher.wire693;

		cipher.wire753 = cipher.wire753 & cipher.wire686;
		cipher.wire753 = cipher.wire814 ^ cipher.wire753;
		cipher.wire697 = cipher.wire753 ^ cipher.wire697;
		cipher.wire796 = cipher.wire686 & ~cipher.wire796;
		cipher.wire796 = cipher.wire802 ^ cipher.wire796;

		cipher.wire715 = cipher.wire796 ^ cipher.wire715;
		cipher.wire825 = cipher.wire686 & ~cipher.wire825;
		cipher.wire825 = cipher.wire819 ^ cipher.wire825;
		cipher.wire719 = cipher.wire825 ^ cipher.wire719;
		// wire781 is built under wire701 and added into wire782; then 723 & 782 is XORed with
		// wire739 to give the value folded into wire726.
		cipher.wire781 = cipher.wire701 & ~cipher.wire781;

		cipher.wire781 = cipher.wire806 ^ cipher.wire781;
		cipher.wire782 = cipher.wire781 ^ cipher.wire782;
		cipher.wire781 = cipher.wire723 & cipher.wire782;
		cipher.wire781 = cipher.wire739 ^ cipher.wire781;
		cipher.wire726 = cipher.wire781 ^ cipher.wire726;

		// From here wire726 controls a long run of updates, mostly of the forms X & ~726 and 726 |
		// X; wire702 then masks many of the results, and wire710 forces bits to 1 in several.
		cipher.wire781 = cipher.wire827 & ~cipher.wire726;
		cipher.wire781 = cipher.wire730 ^ cipher.wire781;
		cipher.wire781 = cipher.wire702 & ~cipher.wire781;
		cipher.wire730 = cipher.wire784 & ~cipher.wire726;
		cipher.wire730 = cipher.wire800 ^ cipher.wire730;

		cipher.wire761 = cipher.wire761 & ~cipher.wire726;
		cipher.wire761 = cipher.wire755 ^ cipher.wire761;
		cipher.wire761 = cipher.wire702 & ~cipher.wire761;
		cipher.wire751 = cipher.wire751 & ~cipher.wire726;
		cipher.wire751 = cipher.wire784 ^ cipher.wire751;

		cipher.wire755 = cipher.wire726 & ~cipher.wire783;
		cipher.wire755 = cipher.wire785 ^ cipher.wire755;
		cipher.wire815 = cipher.wire815 & ~cipher.wire726;
		cipher.wire815 = cipher.wire694 ^ cipher.wire815;
		cipher.wire761 = cipher.wire815 ^ cipher.wire761;

		cipher.wire761 = cipher.wire710 | cipher.wire761;
		cipher.wire815 = cipher.wire784 & ~cipher.wire726;
		cipher.wire815 = cipher.wire827 ^ cipher.wire815;
		cipher.wire815 = cipher.wire702 & cipher.wire815;
		cipher.wire805 = cipher.wire726 | cipher.wire805;

		cipher.wire805 = cipher.wire741 ^ cipher.wire805;
		cipher.wire815 = cipher.wire805 ^ cipher.wire815;
		cipher.wire761 = cipher.wire815 ^ cipher.wire761;
		cipher.wire675 = cipher.wire761 ^ cipher.wire675;
		// wire729 keeps its bits only where wire726 is clear, takes wire818 and is folded into
		// wire695; the now-free wire729 is reused for 695 | 719.
		cipher.wire729 = cipher.wire729 & ~cipher.wire726;

		cipher.wire729 = cipher.wire818 ^ cipher.wire729;
		cipher.wire695 = cipher.wire729 ^ cipher.wire695;
		// Masks of wire695 against wire719: 729 & ~719 reduces to 695 & ~719 and 719 & ~(719 &
		// 695) to 719 & ~695, so wire761 and wire741 hold the same value here, as do wire805 and
		// wire806; they diverge in later steps.
		cipher.wire729 = cipher.wire695 | cipher.wire719;
		cipher.wire761 = cipher.wire729 & ~cipher.wire719;
		cipher.wire815 = cipher.wire719 & cipher.wire695;

		cipher.wire805 = cipher.wire719 & ~cipher.wire815;
		cipher.wire741 = cipher.wire695 & ~cipher.wire719;
		cipher.wire800 = cipher.wire695 ^ cipher.wire719;
		cipher.wire806 = cipher.wire719 & ~cipher.wire695;
		// wire760 reads wire772 as 664 & ~694 before wire772 is reset to 751 ^ (702 & ~(790 ^ (726
		// | 828))), which later joins wire799 on its way into wire673.
		cipher.wire760 = cipher.wire760 & ~cipher.wire726;

		cipher.wire760 = cipher.wire772 ^ cipher.wire760;
		cipher.wire772 = cipher.wire726 | cipher.wire828;
		cipher.wire772 = cipher.wire790 ^ cipher.wire772;
		cipher.wire772 = cipher.wire702 & ~cipher.wire772;
		cipher.wire772 = cipher.wire751 ^ cipher.wire772;

		// wire748 is forced to 1 where wire726 is set, mixed with wire799 and XORed with wire794;
		// wire799 is read here before the next statement reuses it.
		cipher.wire748 = cipher.wire726 | cipher.wire748;
		cipher.wire748 = cipher.wire799 ^ cipher.wire748;
		cipher.wire748 = cipher.wire748 ^ cipher.wire794;
		// wire799 collects 702 & (827 ^ (726 & ~664)), adds wire755, is forced to 1 where wire710
		// is set and gains wire772 before folding into wire673.
		cipher.wire799 = cipher.wire726 & ~cipher.wire664;
		cipher.wire799 = cipher.wire827 ^ cipher.wire799;

		cipher.wire799 = cipher.wire702 & cipher.wire799;
		cipher.wire799 = cipher.wire755 ^ cipher.wire799;
		cipher.wire799 = cipher.wire710 | cipher.wire799;
		cipher.wire799 = cipher.wire772 ^ cipher.wire799;
		cipher.wire673 = cipher.wire799 ^ cipher.wire673;

		// wire823 becomes 730 ^ (702 & ~(745 ^ (823 & ~726))), reading wire730 and wire745 in
		// their earlier forms.
		cipher.wire823 = cipher.wire823 & ~cipher.wire726;
		cipher.wire823 = cipher.wire745 ^ cipher.wire823;
		cipher.wire823 = cipher.wire702 & ~cipher.wire823;
		cipher.wire823 = cipher.wire730 ^ cipher.wire823;
		// wire770 is forced to 1 where wire726 is set, mixed with wire783 and added into wire781.
		// wire743 becomes 726 & ~743 and lands with wire818 in wire691.
		cipher.wire770 = cipher.wire726 | cipher.wire770;

		cipher.wire770 = cipher.wire783 ^ cipher.wire770;
		cipher.wire781 = cipher.wire770 ^ cipher.wire781;
		cipher.wire743 = cipher.wire726 & ~cipher.wire743;
		cipher.wire743 = cipher.wire818 ^ cipher.wire743;
		cipher.wire691 = cipher.wire743 ^ cipher.wire691;

		// wire743 is reused as 702 & ~(807 ^ (664 & ~726)); that value waits while wire808 goes
		// into wire705, and only then is combined with wire784.
		cipher.wire743 = cipher.wire664 & ~cipher.wire726;
		cipher.wire743 = cipher.wire807 ^ cipher.wire743;
		cipher.wire743 = cipher.wire702 & ~cipher.wire743;
		cipher.wire808 = cipher.wire808 & ~cipher.wire726;
		cipher.wire808 = cipher.wire811 ^ cipher.wire808;

		cipher.wire705 = cipher.wire808 ^ cipher.wire705;
		// Masks of the new wire705 with wire697: five wires receive 697 & 705 and wire807 gets 697
		// & ~705. wire770 becomes 705 ^ (697 & ~705), which equals 697 | 705 because the two terms
		// are disjoint.
		cipher.wire808 = cipher.wire697 & cipher.wire705;
		cipher.wire811 = cipher.wire697 & cipher.wire705;
		cipher.wire807 = cipher.wire697 & ~cipher.wire705;
		cipher.wire818 = cipher.wire697 & cipher.wire705;

		cipher.wire770 = cipher.wire697 & ~cipher.wire705;
		cipher.wire770 = cipher.wire705 ^ cipher.wire770;
		cipher.wire783 = cipher.wire697 & cipher.wire705;
		cipher.wire730 = cipher.wire697 & cipher.wire705;
		// wire784 is forced to 1 where wire726 is set, XORed with wire756 and then with the
		// wire743 set up above; wire710's bits are cleared before wire823 is added and the result
		// lands in wire725.
		cipher.wire784 = cipher.wire726 | cipher.wire784;

		cipher.wire784 = cipher.wire756 ^ cipher.wire784;
		cipher.wire743 = cipher.wire784 ^ cipher.wire743;
		cipher.wire743 = cipher.wire743 & ~cipher.wire710;
		cipher.wire743 = cipher.wire823 ^ cipher.wire743;
		cipher.wire725 = cipher.wire743 ^ cipher.wire725;

		// wire743 is reused for 725 ^ 695 and is later cleared where the updated wire687 is set.
		cipher.wire743 = cipher.wire725 ^ cipher.wire695;
		// wire785 gets one more chain under wire726, wire702 and wire710 and ends with an XOR with
		// wire723; it is not reassigned after this, and the wire707 group below uses it as a mask.
		cipher.wire785 = cipher.wire726 | cipher.wire785;
		cipher.wire785 = cipher.wire828 ^ cipher.wire785;
		cipher.wire785 = cipher.wire702 & ~cipher.wire785;
		cipher.wire785 = cipher.wire760 ^ cipher.wire785;

		cipher.wire785 = cipher.wire710 | cipher.wire785;
		cipher.wire785 = cipher.wire781 ^ cipher.wire785;
		cipher.wire785 = cipher.wire785 ^ cipher.wire723;
		// wire782 is forced to 1 where wire723 is set, XORed with wire739 and folded into wire716,
		// which with wire692, wire700 and wire708 drives the next group.
		cipher.wire782 = cipher.wire782 | cipher.wire723;
		cipher.wire782 = cipher.wire739 ^ cipher.wire782;

		cipher.wire716 = cipher.wire782 ^ cipher.wire716;
		// wire782 becomes 716 ^ (700 & ~(692 | 716)). wire739 is 716 & ~692, so 716 & ~739 gives
		// back 716 & 692, and 739 ^ (700 & 739) reduces wire828 to 739 & ~700. Example: 716=1,
		// 692=1 makes wire739 0 and wire781 1.
		cipher.wire782 = cipher.wire692 | cipher.wire716;
		cipher.wire782 = cipher.wire700 & ~cipher.wire782;
		cipher.wire782 = cipher.wire716 ^ cipher.wire782;
		cipher.wire739 = cipher.wire716 & ~cipher.wire692;

		cipher.wire781 = cipher.wire716 & ~cipher.wire739;
		cipher.wire760 = cipher.wire708 | cipher.wire781;
		cipher.wire828 = cipher.wire700 & cipher.wire739;
		cipher.wire828 = cipher.wire739 ^ cipher.wire828;
		// wire816 reads wire787's entry value and ends masked by ~724; wire793 is first XORed with
		// wire739 and read into wire816 before being reset to 700 & ~716.
		cipher.wire816 = cipher.wire739 ^ cipher.wire816;

		cipher.wire816 = cipher.wire816 & ~cipher.wire708;
		cipher.wire816 = cipher.wire787 ^ cipher.wire816;
		cipher.wire816 = cipher.wire670 & cipher.wire816;
		cipher.wire823 = cipher.wire700 & cipher.wire739;
		cipher.wire793 = cipher.wire739 ^ cipher.wire793;

		cipher.wire816 = cipher.wire793 ^ cipher.wire816;
		cipher.wire816 = cipher.wire816 & ~cipher.wire724;
		cipher.wire793 = cipher.wire700 & ~cipher.wire716;
		// wire766 is 716 ^ ((716 ^ 766) & ~708) masked by wire670, XORed with wire782 and forced
		// to 1 where wire724 is set; wire782 is rebuilt next, still reading wire776's entry value
		// before wire776 is reset to 692 & ~716.
		cipher.wire766 = cipher.wire716 ^ cipher.wire766;
		cipher.wire766 = cipher.wire766 & ~cipher.wire708;

		cipher.wire766 = cipher.wire716 ^ cipher.wire766;
		cipher.wire766 = cipher.wire670 & cipher.wire766;
		cipher.wire766 = cipher.wire782 ^ cipher.wire766;
		cipher.wire766 = cipher.wire724 | cipher.wire766;
		cipher.wire782 = cipher.wire716 & ~cipher.wire708;

		cipher.wire782 = cipher.wire828 ^ cipher.wire782;
		cipher.wire782 = cipher.wire670 & cipher.wire782;
		cipher.wire782 = cipher.wire776 ^ cipher.wire782;
		cipher.wire782 = cipher.wire724 | cipher.wire782;
		cipher.wire776 = cipher.wire692 & ~cipher.wire716;

		// wire823 here is 700 & 739; wire784 becomes 670 & (823 ^ (708 | (716 ^ (700 & ~776)))),
		// and only after that read is wire823 reset to 700 & ~776 & ~708.
		cipher.wire784 = cipher.wire700 & ~cipher.wire776;
		cipher.wire784 = cipher.wire716 ^ cipher.wire784;
		cipher.wire784 = cipher.wire708 | cipher.wire784;
		cipher.wire784 = cipher.wire823 ^ cipher.wire784;
		cipher.wire784 = cipher.wire670 & cipher.wire784;

		cipher.wire823 = cipher.wire700 & ~cipher.wire776;
		cipher.wire823 = cipher.wire823 & ~cipher.wire708;
		cipher.wire756 = cipher.wire776 & ~cipher.wire708;
		// wire776 becomes 670 & ~(708 & (692 ^ (700 & 776))), reading its own previous value 692 &
		// ~716.
		cipher.wire776 = cipher.wire700 & cipher.wire776;
		cipher.wire776 = cipher.wire692 ^ cipher.wire776;

		cipher.wire776 = cipher.wire776 & cipher.wire708;
		cipher.wire776 = cipher.wire670 & ~cipher.wire776;
		// wire745 holds 692 & 716 while wire799 reads 700 & 745; it is then reused for 670 & (787
		// ^ (708 & (745 ^ 700))) with wire787 still at its entry value, replaced right after by
		// 692 ^ 716.
		cipher.wire745 = cipher.wire692 & cipher.wire716;
		cipher.wire799 = cipher.wire700 & cipher.wire745;
		cipher.wire799 = cipher.wire716 ^ cipher.wire799;

		cipher.wire799 = cipher.wire799 & ~cipher.wire708;
		cipher.wire799 = cipher.wire828 ^ cipher.wire799;
		cipher.wire799 = cipher.wire670 & ~cipher.wire799;
		cipher.wire745 = cipher.wire745 ^ cipher.wire700;
		cipher.wire745 = cipher.wire745 & cipher.wire708;

		cipher.wire745 = cipher.wire787 ^ cipher.wire745;
		cipher.wire745 = cipher.wire670 & cipher.wire745;
		cipher.wire787 = cipher.wire692 ^ cipher.wire716;
		// wire828 is 781 ^ (700 & ~787) with wire781 still 716 & 692. wire760 becomes 692 ^ 716 ^
		// 700, and wire828 adds wire708 to that before it flows through wire776 and wire766 into
		// wire667.
		cipher.wire828 = cipher.wire700 & ~cipher.wire787;
		cipher.wire828 = cipher.wire781 ^ cipher.wire828;

		cipher.wire760 = cipher.wire828 ^ cipher.wire760;
		cipher.wire745 = cipher.wire760 ^ cipher.wire745;
		cipher.wire760 = cipher.wire787 ^ cipher.wire700;
		cipher.wire828 = cipher.wire760 ^ cipher.wire708;
		cipher.wire776 = cipher.wire828 ^ cipher.wire776;

		cipher.wire766 = cipher.wire776 ^ cipher.wire766;
		cipher.wire667 = cipher.wire766 ^ cipher.wire667;
		// wire770, still 697 | 705, loses the bits where the new wire667 is set; wire766 is reused
		// for 667 & 697.
		cipher.wire770 = cipher.wire770 & ~cipher.wire667;
		cipher.wire766 = cipher.wire667 & cipher.wire697;
		// A chain of XORs carries wire787 through wire793, wire823, wire799 and wire782 into
		// wire669, so wire669 changes by the XOR of all those terms.
		cipher.wire793 = cipher.wire787 ^ cipher.wire793;

		cipher.wire823 = cipher.wire793 ^ cipher.wire823;
		cipher.wire799 = cipher.wire823 ^ cipher.wire799;
		cipher.wire782 = cipher.wire799 ^ cipher.wire782;
		cipher.wire669 = cipher.wire782 ^ cipher.wire669;
		// Masks of wire669 against wire715: wire823 is (669 | 715) & ~715, which is 669 & ~715,
		// the same value given to wire793, and wire828 is 715 & ~(715 & 669), which is 715 & ~669.
		cipher.wire782 = cipher.wire669 ^ cipher.wire715;

		cipher.wire799 = cipher.wire669 | cipher.wire715;
		cipher.wire823 = cipher.wire799 & ~cipher.wire715;
		cipher.wire793 = cipher.wire669 & ~cipher.wire715;
		cipher.wire776 = cipher.wire715 & cipher.wire669;
		cipher.wire828 = cipher.wire715 & ~cipher.wire776;

		// 756 ^ (670 & 756) keeps only the bits of 756 where 670 is clear; wire781 then ORs in
		// wire724 and XORs wire745 before folding into wire687, and wire743 drops the bits set in
		// the new wire687.
		cipher.wire781 = cipher.wire700 & cipher.wire787;
		cipher.wire781 = cipher.wire739 ^ cipher.wire781;
		cipher.wire756 = cipher.wire781 ^ cipher.wire756;
		cipher.wire781 = cipher.wire670 & cipher.wire756;
		cipher.wire781 = cipher.wire756 ^ cipher.wire781;

		cipher.wire781 = cipher.wire724 | cipher.wire781;
		cipher.wire781 = cipher.wire745 ^ cipher.wire781;
		cipher.wire687 = cipher.wire781 ^ cipher.wire687;
		cipher.wire743 = cipher.wire743 & ~cipher.wire687;
		// 787 ^ (700 & ~787) equals 787 | 700. wire781 is then forced to 1 where wire708 is set
		// and XORed with wire760, and its value passes through wire784 and wire816 into wire681.
		cipher.wire781 = cipher.wire700 & ~cipher.wire787;

		cipher.wire781 = cipher.wire787 ^ cipher.wire781;
		cipher.wire781 = cipher.wire708 | cipher.wire781;
		cipher.wire781 = cipher.wire760 ^ cipher.wire781;
		cipher.wire784 = cipher.wire781 ^ cipher.wire784;
		cipher.wire816 = cipher.wire784 ^ cipher.wire816;

		cipher.wire681 = cipher.wire816 ^ cipher.wire681;
		// wire791 is built under wire701, absorbed into wire789 and folded into wire668. The next
		// group reads wire817's entry value before wire817 is reset to 690 & 668.
		cipher.wire791 = cipher.wire701 & ~cipher.wire791;
		cipher.wire791 = cipher.wire746 ^ cipher.wire791;
		cipher.wire789 = cipher.wire791 ^ cipher.wire789;
		cipher.wire668 = cipher.wire789 ^ cipher.wire668;

		cipher.wire813 = cipher.wire668 | cipher.wire813;
		cipher.wire813 = cipher.wire817 ^ cipher.wire813;
		cipher.wire813 = cipher.wire676 & ~cipher.wire813;
		// With wire817 = 690 & 668, 668 & ~817 equals 668 & ~690. wire746 and wire816 are
		// overwritten with ORs against wire722; wire816's previous value has already gone into
		// wire681.
		cipher.wire817 = cipher.wire690 & cipher.wire668;
		cipher.wire789 = cipher.wire668 & ~cipher.wire817;

		cipher.wire791 = cipher.wire706 | cipher.wire789;
		cipher.wire791 = cipher.wire817 ^ cipher.wire791;
		cipher.wire746 = cipher.wire722 | cipher.wire791;
		cipher.wire816 = cipher.wire722 | cipher.wire789;
		// wire737, still 706 | 690, absorbs 668 & ~690 before wire789 gains wire706.
		cipher.wire737 = cipher.wire789 ^ cipher.wire737;

		cipher.wire789 = cipher.wire789 ^ cipher.wire706;
		cipher.wire784 = cipher.wire706 | cipher.wire817;
		cipher.wire784 = cipher.wire668 ^ cipher.wire784;
		cipher.wire763 = cipher.wire817 ^ cipher.wire763;
		cipher.wire763 = cipher.wire722 | cipher.wire763;

		cipher.wire763 = cipher.wire784 ^ cipher.wire763;
		// 817 ^ (706 | 817) leaves 706 & ~817, which is then forced to 1 where wire722 is set;
		// wire781 is reused as 706 | 817 without the XOR.
		cipher.wire784 = cipher.wire706 | cipher.wire817;
		cipher.wire784 = cipher.wire817 ^ cipher.wire784;
		cipher.wire784 = cipher.wire722 | cipher.wire784;
		cipher.wire781 = cipher.wire706 | cipher.wire817;

		// wire760, wire765, wire822 and wire767 are built from entry values of wire765, wire822,
		// wire780, wire801 and wire810 gated by wire668; wire801 keeps its entry value until both
		// wire765 and wire798 have read it.
		cipher.wire760 = cipher.wire765 & cipher.wire668;
		cipher.wire760 = cipher.wire822 ^ cipher.wire760;
		cipher.wire760 = cipher.wire676 & ~cipher.wire760;
		cipher.wire787 = cipher.wire668 & ~cipher.wire706;
		cipher.wire745 = cipher.wire722 | cipher.wire787;

		cipher.wire745 = cipher.wire789 ^ cipher.wire745;
		cipher.wire765 = cipher.wire765 & ~cipher.wire668;
		cipher.wire765 = cipher.wire801 ^ cipher.wire765;
		cipher.wire813 = cipher.wire765 ^ cipher.wire813;
		cipher.wire822 = cipher.wire668 | cipher.wire822;

		cipher.wire822 = cipher.wire780 ^ cipher.wire822;
		// wire780 is reused as 690 & ~668 only after wire822 has read its entry value.
		cipher.wire780 = cipher.wire690 & ~cipher.wire668;
		cipher.wire767 = cipher.wire668 | cipher.wire767;
		cipher.wire767 = cipher.wire810 ^ cipher.wire767;
		cipher.wire760 = cipher.wire767 ^ cipher.wire760;

		cipher.wire798 = cipher.wire798 & cipher.wire668;
		cipher.wire798 = cipher.wire801 ^ cipher.wire798;
		// wire801 becomes 690 ^ 668, and wire781 (706 | 817 with 817 = 690 & 668) is XORed with it
		// and cleared where wire722 is set.
		cipher.wire801 = cipher.wire690 ^ cipher.wire668;
		cipher.wire781 = cipher.wire801 ^ cipher.wire781;
		cipher.wire781 = cipher.wire781 & ~cipher.wire722;

		// wire765 is built twice: first 780 ^ (706 | 801) goes into wire736, which still held 690
		// & ~722, then wire765 is reset to 690 ^ (801 & ~706).
		cipher.wire767 = cipher.wire801 & ~cipher.wire706;
		cipher.wire765 = cipher.wire706 | cipher.wire801;
		cipher.wire765 = cipher.wire780 ^ cipher.wire765;
		cipher.wire736 = cipher.wire765 ^ cipher.wire736;
		cipher.wire765 = cipher.wire801 & ~cipher.wire706;

		cipher.wire765 = cipher.wire690 ^ cipher.wire765;
		// wire762 reads wire810 before wire810 is reset to 693 ^ 717; the result pairs with
		// wire813 in the next group.
		cipher.wire762 = cipher.wire762 & ~cipher.wire668;
		cipher.wire762 = cipher.wire810 ^ cipher.wire762;
		cipher.wire762 = cipher.wire676 & cipher.wire762;
		cipher.wire762 = cipher.wire822 ^ cipher.wire762;

		// wire813 and wire762 are split by wire722: where 722 is set, wire727 absorbs 813 ^ ~762
		// and wire717 absorbs 813; where 722 is clear, wire727 absorbs 813 and wire717 absorbs 813
		// ^ 762. wire727's term must read wire762 before it is narrowed.
		cipher.wire822 = cipher.wire722 & ~cipher.wire762;
		cipher.wire822 = cipher.wire813 ^ cipher.wire822;
		cipher.wire727 = cipher.wire822 ^ cipher.wire727;
		cipher.wire762 = cipher.wire762 & ~cipher.wire722;
		cipher.wire762 = cipher.wire813 ^ cipher.wire762;

		cipher.wire717 = cipher.wire762 ^ cipher.wire717;
		// wire762, wire813 and wire822 all get 717 | 693; XORing 693 back into wire822 leaves 717
		// & ~693: 717=1, 693=0 gives 1, and 693=1 gives 1 ^ 1 = 0.
		cipher.wire762 = cipher.wire717 | cipher.wire693;
		cipher.wire813 = cipher.wire717 | cipher.wire693;
		cipher.wire822 = cipher.wire717 | cipher.wire693;
		cipher.wire822 = cipher.wire693 ^ cipher.wire822;

		cipher.wire810 = cipher.wire693 ^ cipher.wire717;
		// wire764 reads wire826's entry value before wire826 is reset to 667 & 699 below; the
		// result sets up wire798 and, with wire760, the value folded into wire699.
		cipher.wire764 = cipher.wire764 & ~cipher.wire668;
		cipher.wire764 = cipher.wire826 ^ cipher.wire764;
		cipher.wire764 = cipher.wire676 & cipher.wire764;
		cipher.wire764 = cipher.wire798 ^ cipher.wire764;

		// wire699 and wire713 start from the same wire760 and wire764: wire699 gains 760 ^ (722 |
		// 764) and wire713 gains 760 ^ (722 & 764). Where 722=1 and 764=0, the first term is ~760
		// and the second is 760.
		cipher.wire798 = cipher.wire722 | cipher.wire764;
		cipher.wire798 = cipher.wire760 ^ cipher.wire798;
		cipher.wire699 = cipher.wire798 ^ cipher.wire699;
		// Masks of the new wire699 against wire667 and wire675: 667 & ~(667 & ~699) reduces to 667
		// & 699, wire756 is 667 | (699 & ~667), which equals 667 | 699, and wire739 and wire772
		// both take 699 & ~667 & 675.
		cipher.wire798 = cipher.wire667 & ~cipher.wire699;
		cipher.wire826 = cipher.wire667 & ~cipher.wire798;

		cipher.wire780 = cipher.wire699 & cipher.wire667;
		cipher.wire789 = cipher.wire699 & ~cipher.wire667;
		cipher.wire756 = cipher.wire667 | cipher.wire789;
		cipher.wire739 = cipher.wire789 & cipher.wire675;
		cipher.wire772 = cipher.wire789 & cipher.wire675;

		cipher.wire755 = cipher.wire699 ^ cipher.wire667;
		cipher.wire827 = cipher.wire699 | cipher.wire667;
		cipher.wire751 = cipher.wire675 & ~cipher.wire827;
		cipher.wire790 = cipher.wire675 & ~cipher.wire827;
		cipher.wire825 = cipher.wire827 & cipher.wire675;

		cipher.wire764 = cipher.wire764 & cipher.wire722;
		cipher.wire764 = cipher.wire760 ^ cipher.wire764;
		cipher.wire713 = cipher.wire764 ^ cipher.wire713;
		// wire764 is reused several times in a row from wire668, wire690 and wire706, feeding
		// wire784, wire760, wire781 and wire746. wire819 here is 764 ^ (764 & ~706), which equals
		// 764 & 706.
		cipher.wire764 = cipher.wire668 & ~cipher.wire706;
		cipher.wire764 = cipher.wire801 ^ cipher.wire764;

		cipher.wire784 = cipher.wire764 ^ cipher.wire784;
		cipher.wire764 = cipher.wire668 & ~cipher.wire690;
		cipher.wire760 = cipher.wire764 & ~cipher.wire706;
		cipher.wire760 = cipher.wire817 ^ cipher.wire760;
		cipher.wire819 = cipher.wire764 & ~cipher.wire706;

		cipher.wire819 = cipher.wire764 ^ cipher.wire819;
		cipher.wire781 = cipher.wire819 ^ cipher.wire781;
		cipher.wire764 = cipher.wire764 & ~cipher.wire706;
		cipher.wire764 = cipher.wire801 ^ cipher.wire764;
		cipher.wire746 = cipher.wire764 ^ cipher.wire746;

		// wire817 changes in the middle of this group: the first XOR uses 690 & 668, then wire817
		// becomes 668 | 690 and the second XOR uses that, so swapping these statements changes
		// wire764.
		cipher.wire764 = cipher.wire668 & ~cipher.wire706;
		cipher.wire764 = cipher.wire817 ^ cipher.wire764;
		cipher.wire764 = cipher.wire764 & ~cipher.wire722;
		cipher.wire817 = cipher.wire668 | cipher.wire690;
		cipher.wire764 = cipher.wire817 ^ cipher.wire764;

		// With wire817 = 668 | 690, wire801 becomes 787 ^ (722 & 706 & 817), reading wire787 as
		// 668 & ~706 before it is reset to 817 ^ (706 | 817), which equals 706 & ~817.
		cipher.wire801 = cipher.wire817 & ~cipher.wire706;
		cipher.wire801 = cipher.wire817 ^ cipher.wire801;
		cipher.wire801 = cipher.wire722 & cipher.wire801;
		cipher.wire801 = cipher.wire787 ^ cipher.wire801;
		cipher.wire787 = cipher.wire706 | cipher.wire817;

		cipher.wire787 = cipher.wire817 ^ cipher.wire787;
		// wire819, wire816 and wire791 each take wire787 in this form; wire791 is read into
		// wire819 before being reset to 787 & 722.
		cipher.wire819 = cipher.wire722 | cipher.wire787;
		cipher.wire819 = cipher.wire791 ^ cipher.wire819;
		cipher.wire816 = cipher.wire787 ^ cipher.wire816;
		cipher.wire791 = cipher.wire787 & cipher.wire722;

		// 817 & ~668 is 690 & ~668 because wire817 is 668 | 690. It is XORed into wire749, which
		// still held 706 & ~722, and into wire791.
		cipher.wire796 = cipher.wire817 & ~cipher.wire668;
		cipher.wire749 = cipher.wire796 ^ cipher.wire749;
		cipher.wire791 = cipher.wire796 ^ cipher.wire791;
		cipher.wire796 = cipher.wire722 | cipher.wire796;
		cipher.wire796 = cipher.wire787 ^ cipher.wire796;

		// wire767 (801 & ~706 with 801 = 690 ^ 668) gains wire817, is forced to 1 where wire722 is
		// set and XORs wire737; it is next read once wire698 has been updated.
		cipher.wire767 = cipher.wire817 ^ cipher.wire767;
		cipher.wire767 = cipher.wire722 | cipher.wire767;
		cipher.wire767 = cipher.wire737 ^ cipher.wire767;
		// wire757 is built under wire701 with wire752 and flows through wire738 into wire666.
		// wire738 is then reused: 666 ^ (690 & ~666) equals 666 | 690.
		cipher.wire757 = cipher.wire701 & ~cipher.wire757;
		cipher.wire757 = cipher.wire752 ^ cipher.wire757;

		cipher.wire738 = cipher.wire757 ^ cipher.wire738;
		cipher.wire666 = cipher.wire738 ^ cipher.wire666;
		cipher.wire738 = cipher.wire690 & ~cipher.wire666;
		cipher.wire738 = cipher.wire666 ^ cipher.wire738;
		// Masks of the new wire666 against wire704, wire688, wire696 and wire674 follow. wire786
		// is read as 704 | 688 before it changes, and wire814 becomes 666 & ~(688 & 666), that is
		// 666 & ~688.
		cipher.wire757 = cipher.wire666 & ~cipher.wire704;

		cipher.wire752 = cipher.wire666 ^ cipher.wire704;
		cipher.wire737 = cipher.wire666 & ~cipher.wire688;
		cipher.wire817 = cipher.wire737 & ~cipher.wire704;
		cipher.wire786 = cipher.wire737 ^ cipher.wire786;
		cipher.wire786 = cipher.wire696 & ~cipher.wire786;

		cipher.wire737 = cipher.wire666 & ~cipher.wire674;
		cipher.wire787 = cipher.wire704 | cipher.wire666;
		cipher.wire802 = cipher.wire688 & cipher.wire666;
		cipher.wire753 = cipher.wire802 & ~cipher.wire704;
		// wire817 joins 666 & ~688 & ~704 with 688 & 666; these never overlap, so the XOR acts as
		// an OR, and the result is forced to 1 where wire696 is set.
		cipher.wire817 = cipher.wire802 ^ cipher.wire817;

		cipher.wire817 = cipher.wire696 | cipher.wire817;
		cipher.wire787 = cipher.wire802 ^ cipher.wire787;
		cipher.wire787 = cipher.wire787 ^ cipher.wire696;
		cipher.wire814 = cipher.wire666 & ~cipher.wire802;
		cipher.wire775 = cipher.wire704 | cipher.wire814;

		// wire774 must read wire775 before the OR with wire696 on the next statement; wire757 then
		// gains 666 & ~688, giving (666 & ~704) ^ (666 & ~688).
		cipher.wire774 = cipher.wire775 & ~cipher.wire696;
		cipher.wire775 = cipher.wire775 | cipher.wire696;
		cipher.wire757 = cipher.wire814 ^ cipher.wire757;
		cipher.wire771 = cipher.wire802 & ~cipher.wire696;
		cipher.wire742 = cipher.wire666 & ~cipher.wire696;

		// wire778 steps through several forms: 688 & ~666, then 688 | 666, then 704 | that, then
		// that ORed with 696. Each read in between, for wire779, wire795, wire759, wire786 and
		// wire771, sees the form current at its position, so the order must stay.
		cipher.wire778 = cipher.wire688 & ~cipher.wire666;
		cipher.wire779 = cipher.wire778 & ~cipher.wire704;
		cipher.wire795 = cipher.wire778 & ~cipher.wire704;
		cipher.wire795 = cipher.wire666 ^ cipher.wire795;
		cipher.wire795 = cipher.wire696 & cipher.wire795;

		cipher.wire795 = cipher.wire814 ^ cipher.wire795;
		cipher.wire759 = cipher.wire778 ^ cipher.wire759;
		cipher.wire759 = cipher.wire759 & ~cipher.wire696;
		cipher.wire778 = cipher.wire688 | cipher.wire666;
		cipher.wire779 = cipher.wire778 ^ cipher.wire779;

		cipher.wire742 = cipher.wire779 ^ cipher.wire742;
		cipher.wire779 = cipher.wire704 | cipher.wire778;
		cipher.wire779 = cipher.wire802 ^ cipher.wire779;
		cipher.wire779 = cipher.wire779 | cipher.wire696;
		cipher.wire779 = cipher.wire778 ^ cipher.wire779;

		cipher.wire778 = cipher.wire704 | cipher.wire778;
		cipher.wire786 = cipher.wire778 ^ cipher.wire786;
		cipher.wire771 = cipher.wire778 ^ cipher.wire771;
		cipher.wire778 = cipher.wire778 | cipher.wire696;
		// wire802 is reset to 666 & ~704 for wire733 and wire677; wire752 switches from 666 ^ 704
		// to 688 ^ 666 right after wire733 reads it.
		cipher.wire802 = cipher.wire666 & ~cipher.wire704;

		cipher.wire733 = cipher.wire802 & ~cipher.wire696;
		cipher.wire733 = cipher.wire752 ^ cipher.wire733;
		cipher.wire752 = cipher.wire688 ^ cipher.wire666;
		// 704 | 752 is used twice: ORed with wire696 into wire734, and XORed with wire666 into
		// wire809, which is then added to wire734.
		cipher.wire734 = cipher.wire704 | cipher.wire752;
		cipher.wire734 = cipher.wire734 | cipher.wire696;

		cipher.wire809 = cipher.wire704 | cipher.wire752;
		cipher.wire809 = cipher.wire666 ^ cipher.wire809;
		cipher.wire734 = cipher.wire809 ^ cipher.wire734;
		// wire677 (688 & ~704) absorbs 688 ^ 666 and is added to wire778 before being reset to 802
		// ^ (696 & 752 & ~704).
		cipher.wire677 = cipher.wire752 ^ cipher.wire677;
		cipher.wire778 = cipher.wire677 ^ cipher.wire778;

		cipher.wire677 = cipher.wire752 & ~cipher.wire704;
		cipher.wire677 = cipher.wire696 & cipher.wire677;
		cipher.wire677 = cipher.wire802 ^ cipher.wire677;
		// wire752 is spread into wire731, wire753 and wire817, then gains wire704, becoming 688 ^
		// 666 ^ 704, and goes into wire774.
		cipher.wire731 = cipher.wire752 ^ cipher.wire731;
		cipher.wire759 = cipher.wire731 ^ cipher.wire759;

		cipher.wire753 = cipher.wire752 ^ cipher.wire753;
		cipher.wire817 = cipher.wire753 ^ cipher.wire817;
		cipher.wire752 = cipher.wire752 ^ cipher.wire704;
		cipher.wire774 = cipher.wire752 ^ cipher.wire774;
		// wire777 is cleared where wire701 is set before wire797 is XORed in; wire794 then keeps
		// that result only where its own old value was clear, and wire723 masks the step that
		// reaches wire698.
		cipher.wire777 = cipher.wire777 & ~cipher.wire701;

		cipher.wire777 = cipher.wire797 ^ cipher.wire777;
		cipher.wire794 = cipher.wire777 & ~cipher.wire794;
		cipher.wire794 = cipher.wire804 ^ cipher.wire794;
		cipher.wire804 = cipher.wire723 & cipher.wire794;
		cipher.wire804 = cipher.wire682 ^ cipher.wire804;

		cipher.wire698 = cipher.wire804 ^ cipher.wire698;
		// wire767 is forced to 1 where the new wire698 is set and XORed with wire749; wire796 is
		// narrowed by wire698, XORed with wire791, and wire714 keeps its bits where that result is
		// clear.
		cipher.wire767 = cipher.wire698 | cipher.wire767;
		cipher.wire767 = cipher.wire749 ^ cipher.wire767;
		cipher.wire796 = cipher.wire796 & ~cipher.wire698;
		cipher.wire796 = cipher.wire791 ^ cipher.wire796;

		cipher.wire796 = cipher.wire714 & ~cipher.wire796;
		// wire791, wire804 and wire797 are reset from wire690, wire698 and wire666. wire797
		// becomes (698 | 666) & ~666, which equals 698 & ~666, and three wires then receive 690 &
		// ~797.
		cipher.wire791 = cipher.wire690 & cipher.wire698;
		cipher.wire749 = cipher.wire791 & ~cipher.wire674;
		cipher.wire804 = cipher.wire698 | cipher.wire666;
		cipher.wire777 = cipher.wire804 | cipher.wire674;

		cipher.wire797 = cipher.wire804 & ~cipher.wire666;
		cipher.wire752 = cipher.wire690 & ~cipher.wire797;
		cipher.wire753 = cipher.wire690 & ~cipher.wire797;
		cipher.wire797 = cipher.wire690 & ~cipher.wire797;
		cipher.wire797 = cipher.wire666 ^ cipher.wire797;

		cipher.wire797 = cipher.wire797 & ~cipher.wire674;
		cipher.wire731 = cipher.wire690 & ~cipher.wire804;
		cipher.wire731 = cipher.wire674 | cipher.wire731;
		// wire802 is 666 & 698, so 666 & ~802 reduces to 666 & ~698 and 802 ^ (690 & 802) to 802 &
		// ~690; wire777 takes the latter.
		cipher.wire802 = cipher.wire666 & cipher.wire698;
		cipher.wire753 = cipher.wire802 ^ cipher.wire753;
		
		cipher.wire809 = cipher.wire753 & ~cipher.wire674;
		cipher.wire821 = cipher.wire666 & ~cipher.wire802;
		cipher.wire735 = cipher.wire690 & cipher.wire802;
		cipher.wire735 = cipher.wire802 ^ cipher.wire735;
		cipher.wire777 = cipher.wire735 ^ cipher.wire777;

		// wire816 is narrowed by wire698, XORed with wire745, kept only where wire714 is set and
		// the sum is clear, XORed with wire767 and folded into wire711; wire816 is then reused as
		// 711 & 729 with wire729 still 695 | 719.
		cipher.wire816 = cipher.wire816 & ~cipher.wire698;
		cipher.wire816 = cipher.wire745 ^ cipher.wire816;
		cipher.wire816 = cipher.wire714 & ~cipher.wire816;
		cipher.wire816 = cipher.wire767 ^ cipher.wire816;
		cipher.wire711 = cipher.wire816 ^ cipher.wire711;

		cipher.wire816 = cipher.wire711 & cipher.wire729;
		// wire765 reads wire801 as built from wire787, wire722 and wire817 before wire801 is reset
		// to 698 & ~666.
		cipher.wire765 = cipher.wire765 & ~cipher.wire698;
		cipher.wire765 = cipher.wire801 ^ cipher.wire765;
		cipher.wire765 = cipher.wire714 & ~cipher.wire765;
		cipher.wire801 = cipher.wire698 & ~cipher.wire666;

		// wire750 gates most of the following terms: where 750 is clear, each 750 & X and 750 & ~X
		// term is 0, so those wires reduce to their other operand. wire749 and wire738 are also
		// cleared where wire769 is set.
		cipher.wire767 = cipher.wire690 & cipher.wire801;
		cipher.wire767 = cipher.wire802 ^ cipher.wire767;
		cipher.wire749 = cipher.wire767 ^ cipher.wire749;
		cipher.wire749 = cipher.wire750 & cipher.wire749;
		cipher.wire749 = cipher.wire777 ^ cipher.wire749;

		cipher.wire749 = cipher.wire749 & ~cipher.wire769;
		cipher.wire767 = cipher.wire750 & cipher.wire767;
		// wire777 becomes 750 & ~(738 ^ ((804 ^ (690 & 801)) | 674)), with wire738 still 666 | 690
		// and wire804 698 | 666.
		cipher.wire777 = cipher.wire690 & cipher.wire801;
		cipher.wire777 = cipher.wire804 ^ cipher.wire777;
		cipher.wire777 = cipher.wire777 | cipher.wire674;

		cipher.wire777 = cipher.wire738 ^ cipher.wire777;
		cipher.wire777 = cipher.wire750 & ~cipher.wire777;
		// wire760 is forced to 1 where wire698 is set and XORed with wire784, updated from wire764
		// above; through wire765 it reaches wire685.
		cipher.wire760 = cipher.wire698 | cipher.wire760;
		cipher.wire760 = cipher.wire784 ^ cipher.wire760;
		cipher.wire765 = cipher.wire760 ^ cipher.wire765;

		cipher.wire685 = cipher.wire765 ^ cipher.wire685;
		// wire760 and wire765 both get 693 & ~(669 ^ 685); 685 & ~669 XORed with 669 equals 669 |
		// 685.
		cipher.wire765 = cipher.wire669 ^ cipher.wire685;
		cipher.wire760 = cipher.wire693 & ~cipher.wire765;
		cipher.wire765 = cipher.wire693 & ~cipher.wire765;
		cipher.wire784 = cipher.wire685 & ~cipher.wire669;

		cipher.wire784 = cipher.wire669 ^ cipher.wire784;
		// 690 & ~698 is computed twice because wire738 is consumed in between; the second copy is
		// XORed with wire666, loses wire674's bits and is masked by wire750.
		cipher.wire738 = cipher.wire690 & ~cipher.wire698;
		cipher.wire738 = cipher.wire802 ^ cipher.wire738;
		cipher.wire809 = cipher.wire738 ^ cipher.wire809;
		cipher.wire809 = cipher.wire750 & ~cipher.wire809;

		cipher.wire738 = cipher.wire690 & ~cipher.wire698;
		cipher.wire738 = cipher.wire666 ^ cipher.wire738;
		cipher.wire738 = cipher.wire738 & ~cipher.wire674;
		cipher.wire738 = cipher.wire753 ^ cipher.wire738;
		cipher.wire738 = cipher.wire750 & cipher.wire738;

		// wire753 goes through three values here: 666 & ~698, then ANDed with wire690, then 698 ^
		// 666; wire802, wire804 and wire737 each read the form current at their position.
		cipher.wire753 = cipher.wire666 & ~cipher.wire698;
		cipher.wire802 = cipher.wire690 & cipher.wire753;
		cipher.wire802 = cipher.wire698 ^ cipher.wire802;
		cipher.wire802 = cipher.wire802 | cipher.wire674;
		cipher.wire804 = cipher.wire753 ^ cipher.wire690;

		cipher.wire745 = cipher.wire674 & cipher.wire804;
		cipher.wire745 = cipher.wire791 ^ cipher.wire745;
		cipher.wire745 = cipher.wire750 & cipher.wire745;
		cipher.wire791 = cipher.wire804 & ~cipher.wire674;
		cipher.wire737 = cipher.wire804 ^ cipher.wire737;

		cipher.wire738 = cipher.wire737 ^ cipher.wire738;
		cipher.wire738 = cipher.wire738 & ~cipher.wire769;
		cipher.wire753 = cipher.wire690 & cipher.wire753;
		cipher.wire802 = cipher.wire753 ^ cipher.wire802;
		cipher.wire802 = cipher.wire750 & cipher.wire802;

		cipher.wire753 = cipher.wire698 ^ cipher.wire666;
		cipher.wire737 = cipher.wire690 & ~cipher.wire753;
		cipher.wire737 = cipher.wire801 ^ cipher.wire737;
		cipher.wire737 = cipher.wire674 & cipher.wire737;
		cipher.wire737 = cipher.wire735 ^ cipher.wire737;

		cipher.wire737 = cipher.wire750 & ~cipher.wire737;
		// wire791 (804 & ~674) absorbs 698 ^ 666 and is added to wire745, which is forced to 1
		// where wire769 is set. wire791 is then reset to 698 ^ 666 ^ 674, and through wire809 and
		// wire738 this reaches wire703.
		cipher.wire791 = cipher.wire753 ^ cipher.wire791;
		cipher.wire745 = cipher.wire791 ^ cipher.wire745;
		cipher.wire745 = cipher.wire745 | cipher.wire769;
		cipher.wire791 = cipher.wire753 ^ cipher.wire674;

		cipher.wire809 = cipher.wire791 ^ cipher.wire809;
		cipher.wire738 = cipher.wire809 ^ cipher.wire738;
		cipher.wire703 = cipher.wire738 ^ cipher.wire703;
		// The new wire703 is now masked against wire695, wire711, wire725, wire727 and wire687.
		// 703 | 695 is recomputed several times because each copy is changed right after it is
		// made.
		cipher.wire738 = cipher.wire703 | cipher.wire695;
		cipher.wire738 = cipher.wire738 & ~cipher.wire711;

		cipher.wire809 = cipher.wire695 & ~cipher.wire703;
		cipher.wire816 = cipher.wire809 ^ cipher.wire816;
		cipher.wire816 = cipher.wire727 & ~cipher.wire816;
		cipher.wire809 = cipher.wire703 | cipher.wire695;
		cipher.wire809 = cipher.wire729 ^ cipher.wire809;

		cipher.wire791 = cipher.wire809 & cipher.wire711;
		cipher.wire809 = cipher.wire809 & cipher.wire711;
		cipher.wire735 = cipher.wire703 | cipher.wire695;
		cipher.wire735 = cipher.wire815 ^ cipher.wire735;
		cipher.wire801 = cipher.wire711 & ~cipher.wire735;

		// wire800 (695 ^ 719) becomes 695 ^ (703 | 800). 725 ^ (725 & ~703) keeps the bits of 725
		// where 703 is set, so wire792 is 725 & 703.
		cipher.wire800 = cipher.wire703 | cipher.wire800;
		cipher.wire800 = cipher.wire695 ^ cipher.wire800;
		cipher.wire792 = cipher.wire725 & ~cipher.wire703;
		cipher.wire792 = cipher.wire725 ^ cipher.wire792;
		cipher.wire824 = cipher.wire792 & ~cipher.wire695;

		cipher.wire758 = cipher.wire792 & ~cipher.wire687;
		// wire729 still holds 695 | 719 and wire761 695 & ~719; wire809, already ANDed with
		// wire711, is XORed with their combination, and wire727 keeps its bits where that sum is
		// clear.
		cipher.wire732 = cipher.wire729 & ~cipher.wire703;
		cipher.wire732 = cipher.wire761 ^ cipher.wire732;
		cipher.wire809 = cipher.wire732 ^ cipher.wire809;
		cipher.wire809 = cipher.wire727 & ~cipher.wire809;

		// 725 ^ (703 | 725) gives 703 & ~725; wire740 and wire732 both take that ANDed with
		// wire695.
		cipher.wire732 = cipher.wire703 | cipher.wire725;
		cipher.wire732 = cipher.wire725 ^ cipher.wire732;
		cipher.wire740 = cipher.wire732 & cipher.wire695;
		cipher.wire732 = cipher.wire732 & cipher.wire695;
		// wire805 is 719 & ~695 here; 703 | 805 feeds wire744 and wire791, and wire805 is itself
		// rebuilt as 729 ^ (703 | 805) and added to wire801.
		cipher.wire728 = cipher.wire703 | cipher.wire805;

		cipher.wire744 = cipher.wire711 | cipher.wire728;
		cipher.wire744 = cipher.wire735 ^ cipher.wire744;
		cipher.wire816 = cipher.wire744 ^ cipher.wire816;
		cipher.wire791 = cipher.wire728 ^ cipher.wire791;
		cipher.wire791 = cipher.wire727 & ~cipher.wire791;

		cipher.wire805 = cipher.wire703 | cipher.wire805;
		cipher.wire805 = cipher.wire729 ^ cipher.wire805;
		cipher.wire801 = cipher.wire805 ^ cipher.wire801;
		// wire806 still holds 719 & ~695, so wire728 becomes 727 & (805 ^ ((806 ^ (695 & ~703)) &
		// ~711)).
		cipher.wire728 = cipher.wire695 & ~cipher.wire703;
		cipher.wire728 = cipher.wire806 ^ cipher.wire728;

		cipher.wire728 = cipher.wire728 & ~cipher.wire711;
		cipher.wire728 = cipher.wire805 ^ cipher.wire728;
		cipher.wire728 = cipher.wire727 & cipher.wire728;
		// wire741 (695 & ~719) restricted to bits where 703 is clear is used twice: XORed with
		// wire719 into wire744, and unchanged into wire738.
		cipher.wire744 = cipher.wire741 & ~cipher.wire703;
		cipher.wire744 = cipher.wire719 ^ cipher.wire744;

		cipher.wire738 = cipher.wire744 ^ cipher.wire738;
		cipher.wire809 = cipher.wire738 ^ cipher.wire809;
		cipher.wire738 = cipher.wire741 & ~cipher.wire703;
		// wire735 becomes 687 | (695 & ~(703 | 725)): any bit set in wire687 gives 1, otherwise
		// 695 must be set with both 703 and 725 clear.
		cipher.wire735 = cipher.wire703 | cipher.wire725;
		cipher.wire735 = cipher.wire695 & ~cipher.wire735;

		cipher.wire735 = cipher.wire687 | cipher.wire735;
		// wire720 and wire729 pass through several forms; 761 ^ (703 | 761) equals 703 & ~761, and
		// wire729 is XORed with wire703 and masked by wire711 before it takes that new wire720.
		cipher.wire788 = cipher.wire703 | cipher.wire729;
		cipher.wire720 = cipher.wire703 | cipher.wire761;
		cipher.wire720 = cipher.wire815 ^ cipher.wire720;
		cipher.wire720 = cipher.wire711 & ~cipher.wire720;

		cipher.wire720 = cipher.wire788 ^ cipher.wire720;
		cipher.wire728 = cipher.wire720 ^ cipher.wire728;
		cipher.wire729 = cipher.wire729 ^ cipher.wire703;
		cipher.wire729 = cipher.wire729 & cipher.wire711;
		cipher.wire720 = cipher.wire703 | cipher.wire761;

		cipher.wire720 = cipher.wire761 ^ cipher.wire720;
		cipher.wire729 = cipher.wire720 ^ cipher.wire729;
		cipher.wire729 = cipher.wire727 & cipher.wire729;
		cipher.wire788 = cipher.wire720 & ~cipher.wire711;
		cipher.wire788 = cipher.wire805 ^ cipher.wire788;

		cipher.wire791 = cipher.wire788 ^ cipher.wire791;
		// wire741 becomes 815 ^ (741 & ~703) with wire815 still 719 & 695; only then is wire815
		// reused for 800 ^ (711 & ~741).
		cipher.wire741 = cipher.wire741 & ~cipher.wire703;
		cipher.wire741 = cipher.wire815 ^ cipher.wire741;
		cipher.wire815 = cipher.wire711 & ~cipher.wire741;
		cipher.wire815 = cipher.wire800 ^ cipher.wire815;

		// wire800 is rebuilt as 744 ^ (711 & ~(703 | 719)) and added into wire729, then
		// overwritten with 703 | 725.
		cipher.wire800 = cipher.wire703 | cipher.wire719;
		cipher.wire800 = cipher.wire711 & ~cipher.wire800;
		cipher.wire800 = cipher.wire744 ^ cipher.wire800;
		cipher.wire729 = cipher.wire800 ^ cipher.wire729;
		cipher.wire800 = cipher.wire703 | cipher.wire725;

		cipher.wire744 = cipher.wire711 & ~cipher.wire703;
		cipher.wire744 = cipher.wire738 ^ cipher.wire744;
		cipher.wire744 = cipher.wire727 & ~cipher.wire744;
		cipher.wire744 = cipher.wire815 ^ cipher.wire744;
		// wire815 is reused as 725 ^ 703 for wire824 and wire806. wire761 (695 & ~719) is XORed
		// with wire703, masked by wire711 and XORed with wire720, and wire727 keeps its bits where
		// that is clear.
		cipher.wire815 = cipher.wire725 ^ cipher.wire703;

		cipher.wire824 = cipher.wire815 ^ cipher.wire824;
		cipher.wire824 = cipher.wire687 | cipher.wire824;
		cipher.wire761 = cipher.wire761 ^ cipher.wire703;
		cipher.wire761 = cipher.wire761 & cipher.wire711;
		cipher.wire761 = cipher.wire720 ^ cipher.wire761;

		cipher.wire761 = cipher.wire727 & ~cipher.wire761;
		cipher.wire761 = cipher.wire801 ^ cipher.wire761;
		// The first term reads wire806 as 719 & ~695 before wire806 is rebuilt, so the two halves
		// of wire801 see different forms; wire806 is finally rebuilt as 687 | (815 ^ (695 | (725 &
		// ~703))).
		cipher.wire801 = cipher.wire806 ^ cipher.wire703;
		cipher.wire801 = cipher.wire711 & ~cipher.wire801;
		cipher.wire801 = cipher.wire741 ^ cipher.wire801;

		cipher.wire801 = cipher.wire727 & cipher.wire801;
		cipher.wire806 = cipher.wire806 & ~cipher.wire703;
		cipher.wire806 = cipher.wire695 ^ cipher.wire806;
		cipher.wire806 = cipher.wire711 & ~cipher.wire806;
		cipher.wire801 = cipher.wire806 ^ cipher.wire801;

		cipher.wire806 = cipher.wire725 & ~cipher.wire703;
		cipher.wire806 = cipher.wire695 | cipher.wire806;
		cipher.wire806 = cipher.wire815 ^ cipher.wire806;
		cipher.wire806 = cipher.wire687 | cipher.wire806;
		// wire752 (690 & ~797) gains wire753, now 698 ^ 666, and the sum flows through wire731
		// into wire777; wire731 is then reset to 804 ^ (674 & 753) and the chain reaches wire707
		// through wire802 and wire745.
		cipher.wire752 = cipher.wire753 ^ cipher.wire752;

		cipher.wire731 = cipher.wire752 ^ cipher.wire731;
		cipher.wire777 = cipher.wire731 ^ cipher.wire777;
		cipher.wire731 = cipher.wire674 & cipher.wire753;
		cipher.wire731 = cipher.wire804 ^ cipher.wire731;
		cipher.wire802 = cipher.wire731 ^ cipher.wire802;

		cipher.wire745 = cipher.wire802 ^ cipher.wire745;
		cipher.wire707 = cipher.wire745 ^ cipher.wire707;
		// Masks of the new wire707 against wire669, wire715, wire799 (669 | 715), wire823 (669 &
		// ~715), wire776 (715 & 669) and wire793, gated by wire785, wire699 and wire691. wire745
		// and wire802 both start from 799 & ~707.
		cipher.wire745 = cipher.wire799 & ~cipher.wire707;
		cipher.wire802 = cipher.wire799 & ~cipher.wire707;
		cipher.wire802 = cipher.wire823 ^ cipher.wire802;

		cipher.wire731 = cipher.wire785 & cipher.wire802;
		cipher.wire804 = cipher.wire776 & ~cipher.wire707;
		cipher.wire804 = cipher.wire785 & cipher.wire804;
		cipher.wire752 = cipher.wire793 & ~cipher.wire707;
		cipher.wire752 = cipher.wire828 ^ cipher.wire752;

		cipher.wire752 = cipher.wire699 & ~cipher.wire752;
		// 669 & ~707 is recomputed into wire720, wire738 and wire788 in turn because each copy is
		// changed right after; wire788 is reset to 707 | 776 only once wire738 has read it.
		cipher.wire741 = cipher.wire707 | cipher.wire669;
		cipher.wire741 = cipher.wire715 ^ cipher.wire741;
		cipher.wire741 = cipher.wire785 & cipher.wire741;
		cipher.wire720 = cipher.wire669 & ~cipher.wire707;

		cipher.wire720 = cipher.wire715 ^ cipher.wire720;
		cipher.wire738 = cipher.wire669 & ~cipher.wire707;
		cipher.wire738 = cipher.wire799 ^ cipher.wire738;
		cipher.wire738 = cipher.wire785 & cipher.wire738;
		cipher.wire788 = cipher.wire669 & ~cipher.wire707;

		cipher.wire788 = cipher.wire823 ^ cipher.wire788;
		cipher.wire738 = cipher.wire788 ^ cipher.wire738;
		cipher.wire738 = cipher.wire699 & ~cipher.wire738;
		cipher.wire788 = cipher.wire707 | cipher.wire776;
		cipher.wire805 = cipher.wire785 & ~cipher.wire788;

		// wire768 is rebuilt several times in this part, and each value is read, by wire804,
		// wire803, wire752 or wire823, before the next rebuild, so these statements cannot be
		// regrouped.
		cipher.wire768 = cipher.wire793 ^ cipher.wire707;
		cipher.wire804 = cipher.wire768 ^ cipher.wire804;
		cipher.wire768 = cipher.wire799 & ~cipher.wire707;
		cipher.wire768 = cipher.wire669 ^ cipher.wire768;
		cipher.wire768 = cipher.wire768 | cipher.wire785;

		cipher.wire768 = cipher.wire720 ^ cipher.wire768;
		cipher.wire803 = cipher.wire782 ^ cipher.wire707;
		cipher.wire803 = cipher.wire785 & cipher.wire803;
		cipher.wire803 = cipher.wire745 ^ cipher.wire803;
		cipher.wire803 = cipher.wire699 & ~cipher.wire803;

		cipher.wire803 = cipher.wire768 ^ cipher.wire803;
		cipher.wire768 = cipher.wire707 | cipher.wire782;
		cipher.wire768 = cipher.wire785 & cipher.wire768;
		cipher.wire768 = cipher.wire802 ^ cipher.wire768;
		cipher.wire752 = cipher.wire768 ^ cipher.wire752;

		cipher.wire768 = cipher.wire669 & ~cipher.wire707;
		cipher.wire768 = cipher.wire782 ^ cipher.wire768;
		cipher.wire768 = cipher.wire785 & ~cipher.wire768;
		cipher.wire793 = cipher.wire793 & ~cipher.wire707;
		cipher.wire793 = cipher.wire799 ^ cipher.wire793;

		// wire799 is rebuilt from 707 | 669 under wire785, wire699 and wire691 and later absorbs
		// wire738 and wire750; wire823 is read meanwhile as 669 & ~715 before being reset.
		cipher.wire799 = cipher.wire707 | cipher.wire669;
		cipher.wire799 = cipher.wire776 ^ cipher.wire799;
		cipher.wire799 = cipher.wire799 | cipher.wire785;
		cipher.wire799 = cipher.wire788 ^ cipher.wire799;
		cipher.wire799 = cipher.wire699 & cipher.wire799;

		cipher.wire799 = cipher.wire804 ^ cipher.wire799;
		cipher.wire799 = cipher.wire691 & ~cipher.wire799;
		cipher.wire823 = cipher.wire707 | cipher.wire823;
		cipher.wire823 = cipher.wire776 ^ cipher.wire823;
		cipher.wire731 = cipher.wire823 ^ cipher.wire731;

		// wire823 becomes 828 ^ 707 with wire828 still 715 & ~669; wire720 then holds 823 ^ 785,
		// and wire799 ends as 738 ^ 799 ^ 750.
		cipher.wire823 = cipher.wire828 ^ cipher.wire707;
		cipher.wire804 = cipher.wire785 & cipher.wire823;
		cipher.wire804 = cipher.wire720 ^ cipher.wire804;
		cipher.wire720 = cipher.wire823 ^ cipher.wire785;
		cipher.wire738 = cipher.wire720 ^ cipher.wire738;

		cipher.wire799 = cipher.wire738 ^ cipher.wire799;
		cipher.wire799 = cipher.wire799 ^ cipher.wire750;
		cipher.wire823 = cipher.wire785 & ~cipher.wire823;
		cipher.wire823 = cipher.wire793 ^ cipher.wire823;
		cipher.wire823 = cipher.wire699 & cipher.wire823;

		cipher.wire823 = cipher.wire828 ^ cipher.wire823;
		cipher.wire823 = cipher.wire691 & ~cipher.wire823;
		// 669 ^ (669 & ~707) equals 669 & 707. It is XORed into wire768, and after masking with
		// wire699 and XOR with wire731 the result goes into wire823 and then wire710.
		cipher.wire828 = cipher.wire669 & ~cipher.wire707;
		cipher.wire828 = cipher.wire669 ^ cipher.wire828;
		cipher.wire768 = cipher.wire828 ^ cipher.wire768;

		cipher.wire768 = cipher.wire699 & ~cipher.wire768;
		cipher.wire768 = cipher.wire731 ^ cipher.wire768;
		cipher.wire823 = cipher.wire768 ^ cipher.wire823;
		cipher.wire710 = cipher.wire823 ^ cipher.wire710;
		// wire823 is reused as 776 ^ (707 | 715); wire741, holding 785 & (715 ^ (707 | 669)),
		// gains it, is masked by wire699, joined with wire804, masked by wire691 and XORed with
		// wire803 into wire670.
		cipher.wire823 = cipher.wire707 | cipher.wire715;

		cipher.wire823 = cipher.wire776 ^ cipher.wire823;
		cipher.wire741 = cipher.wire823 ^ cipher.wire741;
		cipher.wire741 = cipher.wire699 & ~cipher.wire741;
		cipher.wire741 = cipher.wire804 ^ cipher.wire741;
		cipher.wire741 = cipher.wire741 & cipher.wire691;

		cipher.wire741 = cipher.wire803 ^ cipher.wire741;
		cipher.wire670 = cipher.wire741 ^ cipher.wire670;
		// wire805 (785 & ~(707 | 776)) absorbs 707 | 669; wire782 keeps 669 ^ 715 only where 707
		// is clear, is masked by wire699, XORed with wire805, masked by wire691 and joined with
		// wire752 before folding into wire684.
		cipher.wire741 = cipher.wire707 | cipher.wire669;
		cipher.wire805 = cipher.wire741 ^ cipher.wire805;
		cipher.wire782 = cipher.wire782 & ~cipher.wire707;

		cipher.wire782 = cipher.wire699 & cipher.wire782;
		cipher.wire782 = cipher.wire805 ^ cipher.wire782;
		cipher.wire782 = cipher.wire691 & cipher.wire782;
		cipher.wire782 = cipher.wire752 ^ cipher.wire782;
		cipher.wire684 = cipher.wire782 ^ cipher.wire684;

		// wire753 is 698 ^ 666 here, so 690 & 753 picks the bits where 690 is set and exactly one
		// of 698 and 666 is; wire821 (666 & ~698) is added, and the chain, forced to 1 where
		// wire769 is set, reaches wire709.
		cipher.wire753 = cipher.wire690 & cipher.wire753;
		cipher.wire753 = cipher.wire821 ^ cipher.wire753;
		cipher.wire767 = cipher.wire753 ^ cipher.wire767;
		cipher.wire767 = cipher.wire769 | cipher.wire767;
		cipher.wire767 = cipher.wire777 ^ cipher.wire767;

		cipher.wire709 = cipher.wire767 ^ cipher.wire709;
		// Final masks of wire709 with wire717 and wire693: 693 ^ (717 | 709 | 693) equals (717 |
		// 709) & ~693, 709 ^ (717 | 709) equals 717 & ~709, and wire821 becomes 709 & ~717.
		cipher.wire767 = cipher.wire709 | cipher.wire693;
		cipher.wire777 = cipher.wire717 | cipher.wire767;
		cipher.wire777 = cipher.wire693 ^ cipher.wire777;
		cipher.wire753 = cipher.wire717 | cipher.wire709;

		cipher.wire753 = cipher.wire709 ^ cipher.wire753;
		cipher.wire821 = cipher.wire709 & ~cipher.wire717;
	}
}
