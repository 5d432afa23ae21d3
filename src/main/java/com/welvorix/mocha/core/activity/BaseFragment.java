/*
 * Sends each callback overridden here through DefaultExceptionHandlingAspect, instead of running
 * the superclass code directly. Each public override builds a JoinPoint from a static part set up
 * once in the static initializer. It packs the fragment, its arguments and that JoinPoint into an
 * Object array, wraps the array in its matching closure and passes the closure to
 * handleListenerException. When the closure's run is invoked, it unpacks the array and calls a
 * static dispatch method here, which reaches the superclass through a private super$ bridge.
 * Return values travel back the same way, and the override casts or unboxes the aspect's Object
 * result. The index order of each state array must match the casts in its closure's run.
 */
package com.welvorix.mocha.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.fragment.RoboFragment;

/**
 * Fragment whose lifecycle callbacks are run through
 * {@link DefaultExceptionHandlingAspect} as woven AspectJ around-closures.
 */
public class BaseFragment extends RoboFragment {

  /**
   * This is the template every override below follows. It builds the JoinPoint, fetches the aspect
   * instance through aspectOf, packs {this, args..., joinPoint} and hands the closure to
   * handleListenerException. Static part N always pairs with closure 2N+1, so onStop's
   * staticPart25 gives BaseFragment$AjcClosure51.
   */
  @Override
  public void onStop() {
    // staticPart25 holds the onStop signature from initJoinPoints; passing this twice fills both
    // the executing object and the target of the JoinPoint.
    JoinPoint joinPoint = Factory.makeJP(staticPart25, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    // Every override passes the same argument 69648 to linkClosureAndJoinPoint; the aspect's
    // return value is dropped here because onStop is void.
    aspect.handleListenerException(new BaseFragment$AjcClosure51(state).linkClosureAndJoinPoint(69648));
  }

  /**
   * Invoked from BaseFragment$AjcClosure51.run with state[0] as fragment; joinPoint is passed
   * along but not read.
   */
  static final void dispatchOnStop(BaseFragment fragment, JoinPoint joinPoint) {

    fragment.super$onStop();
  }

  /**
   * Same shape as onStop, with staticPart24 and BaseFragment$AjcClosure49; the state holds only
   * the fragment and the JoinPoint because onStart takes no arguments.
   */
  @Override
  public void onStart() {
    JoinPoint joinPoint = Factory.makeJP(staticPart24, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure49(state).linkClosureAndJoinPoint(69648));
  }

  /**
   * Reached from BaseFragment$AjcClosure49.run; it goes through super$onStart so that it doesn't
   * re-enter the override above.
   */
  static final void dispatchOnStart(BaseFragment fragment, JoinPoint joinPoint) {

    fragment.super$onStart();
  }

  /**
   * Uses staticPart22 and BaseFragment$AjcClosure45; the superclass onResume is reached through
   * the closure and is never called directly in this method.
   */
  @Override
  public void onResume() {
    JoinPoint joinPoint = Factory.makeJP(staticPart22, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure45(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnResume(BaseFragment fragment, JoinPoint joinPoint) {
    fragment.super$onResume();
  }
  
  /**
   * Uses staticPart20 and BaseFragment$AjcClosure41, with a two-slot state array like the other
   * no-argument callbacks.
   */
  @Override
  public void onPause() {
    JoinPoint joinPoint = Factory.makeJP(staticPart20, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure41(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnPause(BaseFragment fragment, JoinPoint joinPoint) {
    fragment.super$onPause();
  }
  
  /**
   * outState is both the JoinPoint argument and state[1]. BaseFragment$AjcClosure47 casts state[1]
   * back to Bundle, so the order {this, outState, joinPoint} must stay in step with that closure.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    JoinPoint joinPoint = Factory.makeJP(staticPart23, this, this, outState);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, outState, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure47(state).linkClosureAndJoinPoint(69648));
  }

  /**
   * The same Bundle reference reaches the superclass, so whatever it writes lands in the caller's
   * outState.
   */
  static final void dispatchOnSaveInstanceState(BaseFragment fragment, Bundle outState, JoinPoint joinPoint) {

    fragment.super$onSaveInstanceState(outState);
  }
 
  /**
   * Uses staticPart13 and BaseFragment$AjcClosure27.
   */
  @Override
  public void onDestroyView() {
    JoinPoint joinPoint = Factory.makeJP(staticPart13, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure27(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnDestroyView(BaseFragment fragment, JoinPoint joinPoint) {

    fragment.super$onDestroyView();
  }

  /**
   * Uses staticPart14 and BaseFragment$AjcClosure29.
   */
  @Override
  public void onDetach() {
    JoinPoint joinPoint = Factory.makeJP(staticPart14, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure29(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnDetach(BaseFragment fragment, JoinPoint joinPoint) {

    fragment.super$onDetach();
  }
  
  
  /**
   * On the boolean return path, dispatchOnOptionsItemSelected returns the superclass answer and
   * BaseFragment$AjcClosure37 boxes it with Conversions.booleanObject. The aspect hands back an
   * Object, and Conversions.booleanValue turns it into this override's result. For example, a
   * superclass false becomes Boolean.FALSE and then false again.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    JoinPoint joinPoint = Factory.makeJP(staticPart18, this, this, item);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, item, joinPoint};
    return Conversions.booleanValue(aspect.handleListenerException(new BaseFragment$AjcClosure37(state)
            .linkClosureAndJoinPoint(69648)));
  }

  /**
   * Reached from BaseFragment$AjcClosure37.run; its boolean result is what the closure boxes.
   */
  static final boolean dispatchOnOptionsItemSelected(BaseFragment fragment, MenuItem item, JoinPoint joinPoint) {

    return fragment.super$onOptionsItemSelected(item);
  }
  
  /**
   * Uses staticPart12 and BaseFragment$AjcClosure25.
   */
  @Override
  public void onDestroyOptionsMenu() {
    JoinPoint joinPoint = Factory.makeJP(staticPart12, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure25(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnDestroyOptionsMenu(BaseFragment fragment, JoinPoint joinPoint) {

    fragment.super$onDestroyOptionsMenu();
  }
  
  /**
   * Uses staticPart11 and BaseFragment$AjcClosure23.
   */
  @Override
  public void onDestroy() {
    JoinPoint joinPoint = Factory.makeJP(staticPart11, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure23(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnDestroy(BaseFragment fragment, JoinPoint joinPoint) {

    fragment.super$onDestroy();
  }


  /**
   * With three arguments, makeJP takes them packed into an Object array, while the one- and
   * two-argument callbacks here pass them separately.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    JoinPoint joinPoint = Factory.makeJP(staticPart10, this, this, new Object[] {inflater, container, savedInstanceState });
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
    // Whatever the aspect returns is cast to View. A result of another type would throw
    // ClassCastException here, while null passes through as a null view.
    return (View) aspect.handleListenerException(new BaseFragment$AjcClosure21(state).linkClosureAndJoinPoint(69648));
  }

  /**
   * Returns the view built by the superclass onCreateView, which travels back as
   * BaseFragment$AjcClosure21's Object result.
   */
  static final View dispatchOnCreateView(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
          JoinPoint joinPoint) {

    return fragment.super$onCreateView(inflater, container, savedInstanceState);
  }
  
  /**
   * Two arguments fit makeJP's two-argument form; the state is {this, menu, inflater, joinPoint},
   * matching the casts in BaseFragment$AjcClosure19.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    JoinPoint joinPoint = Factory.makeJP(staticPart9, this, this, menu, inflater);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, menu, inflater, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure19(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnCreateOptionsMenu(BaseFragment fragment, Menu menu, MenuInflater inflater, JoinPoint joinPoint) {

    fragment.super$onCreateOptionsMenu(menu, inflater);
  }
  
  /**
   * If menuInfo is null, it stays null through the Object array and the cast in
   * BaseFragment$AjcClosure17, so the superclass receives null.
   */
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    JoinPoint joinPoint = Factory.makeJP(staticPart8, this, this, new Object[] {menu, v, menuInfo });
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, menu, v, menuInfo, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure17(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnCreateContextMenu(BaseFragment fragment, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, JoinPoint joinPoint) {

    fragment.super$onCreateContextMenu(menu, v, menuInfo);
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    // The primitives are boxed twice, once for the JoinPoint and once for state, and
    // BaseFragment$AjcClosure15 unboxes state[1], state[2] and state[3] with intValue,
    // booleanValue and intValue. For example, transit 1, enter true and nextAnim 0 become Integer
    // 1, Boolean.TRUE and Integer 0, and reach the superclass as 1, true, 0.
    JoinPoint joinPoint = Factory.makeJP(staticPart7, this, this, new Object[] {Conversions.intObject(transit), Conversions.booleanObject(enter), Conversions.intObject(nextAnim) });
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, Conversions.intObject(transit), Conversions.booleanObject(enter), Conversions.intObject(nextAnim),
            joinPoint};
    // The aspect's result is cast back to Animation; a null result gives a null Animation.
    return (Animation) aspect.handleListenerException(new BaseFragment$AjcClosure15(state)
            .linkClosureAndJoinPoint(69648));
  }

  static final Animation dispatchOnCreateAnimation(BaseFragment fragment, int transit, boolean enter, int nextAnim, JoinPoint joinPoint) {

   return fragment.super$onCreateAnimation(transit, enter, nextAnim);
  }
  
  
  /**
   * Same boolean round trip as onOptionsItemSelected, using staticPart6 and
   * BaseFragment$AjcClosure13.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    JoinPoint joinPoint = Factory.makeJP(staticPart6, this, this, item);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, item, joinPoint};
    return Conversions.booleanValue(aspect.handleListenerException(new BaseFragment$AjcClosure13(state)
            .linkClosureAndJoinPoint(69648)));
  }

  static final boolean dispatchOnContextItemSelected(BaseFragment fragment, MenuItem item, JoinPoint joinPoint) {

    return fragment.super$onContextItemSelected(item);
  }

  /**
   * Uses staticPart5 and BaseFragment$AjcClosure11; newConfig sits at state[1].
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    JoinPoint joinPoint = Factory.makeJP(staticPart5, this, this, newConfig);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, newConfig, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnConfigurationChanged(BaseFragment fragment, Configuration newConfig, JoinPoint joinPoint) {

    fragment.super$onConfigurationChanged(newConfig);
  }

  /**
   * This is the Activity overload of onAttach; staticPart4 records android.app.Activity as its
   * parameter type, and BaseFragment$AjcClosure9 casts state[1] to Activity.
   */
  @Override
  public void onAttach(Activity activity) {
    JoinPoint joinPoint = Factory.makeJP(staticPart4, this, this, activity);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, activity, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnAttach(BaseFragment fragment, Activity activity, JoinPoint joinPoint) {

    fragment.super$onAttach(activity);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Both codes are boxed with Conversions.intObject. For example, requestCode 7, resultCode -1
    // and data null give state {this, 7, -1, null, joinPoint}; BaseFragment$AjcClosure7 casts the
    // null to Intent without error, so the superclass gets 7, -1, null.
    JoinPoint joinPoint = Factory.makeJP(staticPart3, this, this,
            new Object[] {Conversions.intObject(requestCode), Conversions.intObject(resultCode), data });
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnActivityResult(BaseFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {

    fragment.super$onActivityResult(requestCode, resultCode, data);
  }
  

  /**
   * Uses staticPart2 and BaseFragment$AjcClosure5; a null savedInstanceState is carried through
   * state[1] unchanged.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    JoinPoint joinPoint = Factory.makeJP(staticPart2, this, this, savedInstanceState);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, savedInstanceState, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnActivityCreated(BaseFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {

    fragment.super$onActivityCreated(savedInstanceState);
  }

  /**
   * Uses staticPart1 and BaseFragment$AjcClosure3; the two arguments go to makeJP separately and
   * to state as slots 1 and 2.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    JoinPoint joinPoint = Factory.makeJP(staticPart1, this, this, view, savedInstanceState);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, view, savedInstanceState, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnViewCreated(BaseFragment fragment, View view, Bundle savedInstanceState, JoinPoint joinPoint) {

    fragment.super$onViewCreated(view, savedInstanceState);
  }

  /**
   * This is the first entry in the numbering, where staticPart0 pairs with
   * BaseFragment$AjcClosure1; a null savedInstanceState survives the Bundle cast in the closure.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    JoinPoint joinPoint = Factory.makeJP(staticPart0, this, this, savedInstanceState);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, savedInstanceState, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnCreate(BaseFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {

    fragment.super$onCreate(savedInstanceState);
  }


  /**
   * hidden is boxed with Conversions.booleanObject for both the JoinPoint and state, and
   * BaseFragment$AjcClosure31 unboxes it with booleanValue, so true reaches the superclass as
   * true.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    JoinPoint joinPoint = Factory.makeJP(staticPart15, this, this, Conversions.booleanObject(hidden));
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, Conversions.booleanObject(hidden), joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure31(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnHiddenChanged(BaseFragment fragment, boolean hidden, JoinPoint joinPoint) {

    fragment.super$onHiddenChanged(hidden);
  }
  
  /**
   * This is the Activity-based onInflate overload. With three arguments makeJP gets an Object
   * array, and BaseFragment$AjcClosure33 reads them back from state[1] through state[3].
   */
  @Override
  public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    JoinPoint joinPoint = Factory.makeJP(staticPart16, this, this, new Object[] {activity, attrs, savedInstanceState });
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, activity, attrs, savedInstanceState, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure33(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnInflate(BaseFragment fragment, Activity activity, AttributeSet attrs, Bundle savedInstanceState, JoinPoint joinPoint) {

    fragment.super$onInflate(activity, attrs, savedInstanceState);
  }
  
  /**
   * Uses staticPart17 and BaseFragment$AjcClosure35.
   */
  @Override
  public void onLowMemory() {
    JoinPoint joinPoint = Factory.makeJP(staticPart17, this, this);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure35(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnLowMemory(BaseFragment fragment, JoinPoint joinPoint) {

    fragment.super$onLowMemory();
  }

  /**
   * Uses staticPart19 and BaseFragment$AjcClosure39.
   */
  @Override
  public void onOptionsMenuClosed(Menu menu) {
    JoinPoint joinPoint = Factory.makeJP(staticPart19, this, this, menu);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, menu, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure39(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnOptionsMenuClosed(BaseFragment fragment, Menu menu, JoinPoint joinPoint) {

    fragment.super$onOptionsMenuClosed(menu);
  }
  
  /**
   * Uses staticPart21 and BaseFragment$AjcClosure43.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    JoinPoint joinPoint = Factory.makeJP(staticPart21, this, this, menu);
    DefaultExceptionHandlingAspect aspect = DefaultExceptionHandlingAspect.aspectOf();
    Object[] state = {this, menu, joinPoint};
    aspect.handleListenerException(new BaseFragment$AjcClosure43(state).linkClosureAndJoinPoint(69648));
  }

  static final void dispatchOnPrepareOptionsMenu(BaseFragment fragment, Menu menu, JoinPoint joinPoint) {

    fragment.super$onPrepareOptionsMenu(menu);
  }

  /**
   * These private bridges let the static dispatch methods reach the RoboFragment implementation.
   * Calling fragment.onCreate instead would re-enter the wrapped override and recurse without end.
   */
  private void super$onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void super$onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  private void super$onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void super$onAttach(Activity activity) {
    super.onAttach(activity);
  }

  private void super$onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * The boolean bridges return the superclass answer unchanged, so the dispatch method can hand it
   * to the closure for boxing.
   */
  private boolean super$onContextItemSelected(MenuItem item) {
    return super.onContextItemSelected(item);
  }

  /**
   * Hands the superclass Animation back to dispatchOnCreateAnimation, and from there to
   * BaseFragment$AjcClosure15.run.
   */
  private Animation super$onCreateAnimation(int transit, boolean enter, int nextAnim) {
    return super.onCreateAnimation(transit, enter, nextAnim);
  }

  private void super$onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
  }

  private void super$onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  private void super$onDestroy() {
    super.onDestroy();
  }

  private void super$onDestroyOptionsMenu() {
    super.onDestroyOptionsMenu();
  }

  private void super$onDestroyView() {
    super.onDestroyView();
  }

  private void super$onDetach() {
    super.onDetach();
  }

  private void super$onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  private void super$onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(activity, attrs, savedInstanceState);
  }

  private void super$onLowMemory() {
    super.onLowMemory();
  }

  private boolean super$onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  private void super$onOptionsMenuClosed(Menu menu) {
    super.onOptionsMenuClosed(menu);
  }

  private void super$onPause() {
    super.onPause();
  }

  private void super$onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  private void super$onResume() {
    super.onResume();
  }

  private void super$onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  private void super$onStart() {
    super.onStart();
  }

  private void super$onStop() {
    super.onStop();
  }
  
  static {
    // Runs when the class is initialized, before any instance exists, so every staticPart field is
    // set before an override first calls makeJP.
    initJoinPoints();
  }

  /**
   * Builds one method-execution static part per override. Each makeMethodSig call gives a
   * modifiers string, the method name, the declaring type, colon-separated parameter types and
   * names, an empty exception list and the return type.
   */
  private static void initJoinPoints() {
    // The factory is built with the source file name and the class, and every signature below is
    // created through it.
    Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
    staticPart0 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onCreate", "com.welvorix.mocha.core.activity.BaseFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 52);
    staticPart1 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onViewCreated", "com.welvorix.mocha.core.activity.BaseFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"),
            57);
    // From staticPart2 on, the indices follow the callback names alphabetically, from
    // onActivityCreated here up to onStop at staticPart25.
    staticPart2 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onActivityCreated", "com.welvorix.mocha.core.activity.BaseFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
    // Parameter types and names are listed in declaration order, so int:int:android.content.Intent
    // lines up with requestCode:resultCode:data.
    staticPart3 = factory.makeSJP(
            "method-execution",
            factory
                    .makeMethodSig("1", "onActivityResult", "com.welvorix.mocha.core.activity.BaseFragment", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"),
            67);
    staticPart4 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onAttach", "com.welvorix.mocha.core.activity.BaseFragment", "android.app.Activity", "activity", "", "void"), 72);
    staticPart5 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onConfigurationChanged", "com.welvorix.mocha.core.activity.BaseFragment", "android.content.res.Configuration", "newConfig", "", "void"),
            77);
    staticPart6 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onContextItemSelected", "com.welvorix.mocha.core.activity.BaseFragment", "android.view.MenuItem", "item", "", "boolean"), 82);
    staticPart7 = factory
            .makeSJP("method-execution", factory.makeMethodSig("1", "onCreateAnimation", "com.welvorix.mocha.core.activity.BaseFragment", "int:boolean:int",
                    "transit:enter:nextAnim", "", "android.view.animation.Animation"), 87);
    // The nested type uses its binary name with a dollar sign,
    // android.view.ContextMenu$ContextMenuInfo.
    staticPart8 = factory
            .makeSJP("method-execution", factory.makeMethodSig("1", "onCreateContextMenu", "com.welvorix.mocha.core.activity.BaseFragment",
                    "android.view.ContextMenu:android.view.View:android.view.ContextMenu$ContextMenuInfo", "menu:v:menuInfo", "", "void"), 92);
    staticPart9 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onCreateOptionsMenu", "com.welvorix.mocha.core.activity.BaseFragment", "android.view.Menu:android.view.MenuInflater", "menu:inflater",
                    "", "void"), 97);
    staticPart10 = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1", "onCreateView", "com.welvorix.mocha.core.activity.BaseFragment",
                    "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"),
            102);
    // No-argument callbacks pass empty strings for both the parameter types and the parameter
    // names.
    staticPart11 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onDestroy", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 107);
    staticPart12 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onDestroyOptionsMenu", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 112);
    staticPart13 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onDestroyView", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 117);
    staticPart14 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onDetach", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 122);
    staticPart15 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onHiddenChanged", "com.welvorix.mocha.core.activity.BaseFragment", "boolean", "hidden", "", "void"), 127);
    staticPart16 = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1", "onInflate", "com.welvorix.mocha.core.activity.BaseFragment",
                    "android.app.Activity:android.util.AttributeSet:android.os.Bundle", "activity:attrs:savedInstanceState", "", "void"), 132);
    staticPart17 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onLowMemory", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 137);
    staticPart18 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onOptionsItemSelected", "com.welvorix.mocha.core.activity.BaseFragment", "android.view.MenuItem", "item", "", "boolean"), 142);
    staticPart19 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onOptionsMenuClosed", "com.welvorix.mocha.core.activity.BaseFragment", "android.view.Menu", "menu", "", "void"), 147);
    staticPart20 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onPause", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 152);
    staticPart21 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onPrepareOptionsMenu", "com.welvorix.mocha.core.activity.BaseFragment", "android.view.Menu", "menu", "", "void"), 157);
    staticPart22 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onResume", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 162);
    staticPart23 = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig("1", "onSaveInstanceState", "com.welvorix.mocha.core.activity.BaseFragment", "android.os.Bundle", "outState", "", "void"),
            167);
    staticPart24 = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onStart", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 172);
    staticPart25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.welvorix.mocha.core.activity.BaseFragment", "", "", "", "void"), 177);
  }

  /**
   * The fields are declared in no particular order; initJoinPoints assigns each one exactly once,
   * and only the override named in its signature reads it.
   */
  private static JoinPoint.StaticPart staticPart18;
  private static JoinPoint.StaticPart staticPart9;
  private static JoinPoint.StaticPart staticPart14;
  private static JoinPoint.StaticPart staticPart5;
  private static JoinPoint.StaticPart staticPart23;
  private static JoinPoint.StaticPart staticPart0;
  private static JoinPoint.StaticPart staticPart22;
  private static JoinPoint.StaticPart staticPart13;
  private static JoinPoint.StaticPart staticPart4;
  private static JoinPoint.StaticPart staticPart17;
  private static JoinPoint.StaticPart staticPart8;
  private static JoinPoint.StaticPart staticPart21;
  private static JoinPoint.StaticPart staticPart25;
  private static JoinPoint.StaticPart staticPart16;
  private static JoinPoint.StaticPart staticPart12;
  private static JoinPoint.StaticPart staticPart3;
  private static JoinPoint.StaticPart staticPart24;
  private static JoinPoint.StaticPart staticPart19;
  private static JoinPoint.StaticPart staticPart11;
  private static JoinPoint.StaticPart staticPart2;
  private static JoinPoint.StaticPart staticPart7;
  private static JoinPoint.StaticPart staticPart1;
  private static JoinPoint.StaticPart staticPart20;
  private static JoinPoint.StaticPart staticPart15;
  private static JoinPoint.StaticPart staticPart10;
  private static JoinPoint.StaticPart staticPart6;
}
