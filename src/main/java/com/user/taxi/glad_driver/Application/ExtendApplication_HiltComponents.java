/*
 * Declares the Dagger component tree behind Hilt injection for the driver app: a singleton root,
 * SingletonC, with children for services and for retained activity state, which in turn parents
 * activity, ViewModel, fragment and view components. Each builder module does two jobs: it makes
 * one component a child of the component that installs it, and it binds that child's builder to
 * the matching Hilt builder interface. Hilt's component managers obtain those builders through the
 * entry-point interfaces each parent implements. The injector interfaces a component implements
 * decide which Android classes it can populate.
 */
package com.user.taxi.glad_driver.Application;

import com.user.taxi.glad_driver.Alarm.TranslucentActivity_GeneratedInjector;
import com.user.taxi.glad_driver.BleMeterActivity_GeneratedInjector;
import com.user.taxi.glad_driver.CurrentTakePassengerActivity_GeneratedInjector;
import com.user.taxi.glad_driver.DependencyInjection.ApiRetryToolModule;
import com.user.taxi.glad_driver.DependencyInjection.ApplicationModule;
import com.user.taxi.glad_driver.DependencyInjection.LocalDataBaseModule;
import com.user.taxi.glad_driver.DependencyInjection.ModelModule;
import com.user.taxi.glad_driver.DependencyInjection.UtilsModule;
import com.user.taxi.glad_driver.DriverStoredRecordActivity_GeneratedInjector;
import com.user.taxi.glad_driver.FireBaseTool.DriverInstanceIDService_GeneratedInjector;
import com.user.taxi.glad_driver.LoginMultipleTimeAlarmActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Main.FunctionActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Main.IgnoreBatteryActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.ConnectCenter.ConnectCenterActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Dialog.MessageTranslucentActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.DriverInfo.DriverFareListActivty_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Message.MessageDetailActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Message.ServiceMessageActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderDetailActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.OrderRecord.OrderRecordAcitvity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.OrderRecord.ReservationDetail_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Qrcode.QRcodeActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Remark.RemarkActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.AirportReservationNotificationActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.CancelTranslucentActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.DesignationTranslucentActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.RemindTranslucentActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReservationNotificationActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveCheckOrderInfoActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveGetInfoActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveListActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Reserve.ReserveOrderInfoActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.RoadHailPay.RoadHailPayActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Signing.ModifySigningActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Navigation.Signing.SigningUpdateActivity_GeneratedInjector;
import com.user.taxi.glad_driver.OrderReceiveActivity_GeneratedInjector;
import com.user.taxi.glad_driver.Service.MapService_GeneratedInjector;
import com.user.taxi.glad_driver.Service.SocketService_GeneratedInjector;
import com.user.taxi.glad_driver.TakePassengerActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.AlarmReservetionResult.ReserveGrabbedNotifyFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.AppUtilView.BatteryAlarmFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.Information.Fragments.BasicSettingFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.Information.Fragments.SettingFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.Information.Fragments.StatisticsFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.Information.InformationActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.Login.LoginActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.Logo.LogoActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.CalculateSubsidyFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.IdCardNumberVerificationFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveDetailFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.LongTermCareReserveListFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.QRcodeVerificationFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SignatureVerificationFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.SubsidyResultFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareRecordDetailActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.LongTermCare.LongTermCareReserveListActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.OderReceivePageNotificationFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.ReLoginActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.EnterpriceSigningTotalFunctionsActivity_GeneratedInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.InputJobNumberFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SignatureFragmant_GeneratedInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SigningAuthenticationFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.TotalSignatureFragment_GeneratedInjector;
import com.user.taxi.glad_driver.View.SigningAuthentication.SigningAuthenticationActivity_GeneratedInjector;
import com.user.taxi.glad_driver.v2.data.di_module.ApiServiceModule;
import com.user.taxi.glad_driver.v2.data.di_module.BluetoothModule;
import com.user.taxi.glad_driver.v2.data.di_module.RepositoryModule;
import com.user.taxi.glad_driver.v2.domain.di_module.UseCaseModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class ExtendApplication_HiltComponents {
  /**
   * The private constructor keeps this type a namespace for the nested component and module
   * declarations, so it is never instantiated.
   */
  private ExtendApplication_HiltComponents() {}

  /**
   * Installed only in SingletonC, so ServiceC becomes a direct child of the singleton component
   * and can see every singleton-level binding.
   */
  @Module(
      subcomponents = ExtendApplication_HiltComponents.ServiceC.class
  )
  abstract static class ServiceCBuilderModule {
    /**
     * Lets code that asks for the general ServiceComponentBuilder receive ServiceC's own builder,
     * without knowing the concrete component type.
     */
    @Binds
    abstract ServiceComponentBuilder bind(ExtendApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Listing ActivityRetainedC under subcomponents, and installing this module in SingletonC,
   * places retained-activity state directly beneath the application scope.
   */
  @Module(
      subcomponents = ExtendApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract static class ActivityRetainedCBuilderModule {
    /**
     * Hilt's retained-component manager asks for ActivityRetainedComponentBuilder, and this
     * binding answers that request with ActivityRetainedC.Builder.
     */
    @Binds
    abstract ActivityRetainedComponentBuilder bind(
        ExtendApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, so each ActivityC is created beneath a
   * retained component and can use its bindings as well as singleton ones.
   */
  @Module(
      subcomponents = ExtendApplication_HiltComponents.ActivityC.class
  )
  abstract static class ActivityCBuilderModule {
    /**
     * ActivityComponentManager obtains this builder through the ActivityComponentBuilderEntryPoint
     * that ActivityRetainedC implements, then builds one ActivityC for an activity.
     */
    @Binds
    abstract ActivityComponentBuilder bind(ExtendApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, making ViewModelC a sibling of ActivityC; ViewModels
   * therefore never see activity-scoped bindings.
   */
  @Module(
      subcomponents = ExtendApplication_HiltComponents.ViewModelC.class
  )
  abstract static class ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory needs ViewModelComponentBuilder to create a ViewModelC for each
     * ViewModel it builds; this binding supplies ViewModelC.Builder.
     */
    @Binds
    abstract ViewModelComponentBuilder bind(
        ExtendApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a ViewC created from an activity context sits under that activity's
   * component.
   */
  @Module(
      subcomponents = ExtendApplication_HiltComponents.ViewC.class
  )
  abstract static class ViewCBuilderModule {
    /**
     * ViewComponentManager reaches this builder through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    abstract ViewComponentBuilder bind(ExtendApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every FragmentC is a child of the component belonging to its host
   * activity.
   */
  @Module(
      subcomponents = ExtendApplication_HiltComponents.FragmentC.class
  )
  abstract static class FragmentCBuilderModule {
    /**
     * FragmentComponentManager requests FragmentComponentBuilder through ActivityC's entry point
     * and receives FragmentC.Builder here.
     */
    @Binds
    abstract FragmentComponentBuilder bind(
        ExtendApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so a ViewWithFragmentC always hangs under a fragment and can use
   * fragment-level bindings.
   */
  @Module(
      subcomponents = ExtendApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract static class ViewWithFragmentCBuilderModule {
    /**
     * ViewComponentManager gets this builder through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint when a view is attached to a fragment.
     */
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(
        ExtendApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApiServiceModule.class,
          ApiRetryToolModule.class,
          ApplicationContextModule.class,
          ApplicationModule.class,
          BluetoothModule.class,
          ExtendApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          ExtendApplication_HiltComponents.ServiceCBuilderModule.class,
          LocalDataBaseModule.class,
          ModelModule.class,
          RepositoryModule.class,
          UseCaseModule.class,
          UtilsModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ExtendApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Has no modules of its own, so services are injected only from bindings inherited from
   * SingletonC. Its three injector interfaces name the services it can populate; a service whose
   * injector is absent here has no injection method in this component.
   */
  @Subcomponent
  public abstract static class ServiceC implements MapService_GeneratedInjector,
      SocketService_GeneratedInjector,
      DriverInstanceIDService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Bound as ServiceComponentBuilder in ServiceCBuilderModule, which is how
     * ServiceComponentManager creates this component.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Its lifecycle module supplies retained-lifecycle bindings. It implements the activity builder
   * entry point, so activity components are always built through an instance of this component.
   */
  @Subcomponent(
      modules = {
          ViewModelCBuilderModule.class,
          ActivityCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Requested as ActivityRetainedComponentBuilder through SingletonC's builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activities listed among its injector interfaces are populated from this component. It combines
   * bindings from HiltWrapper_ActivityModule and the default ViewModel-factory module with
   * everything inherited from ActivityRetainedC and SingletonC. The second TranslucentActivity
   * injector, from the Tool.Alarm package, is written with its full name because its simple name
   * clashes with the imported Alarm one; both must stay listed for both activities to be
   * injectable. Its fragment and view builder entry points are how child components for this
   * activity are created.
   */
  @Subcomponent(
      modules = {
          ViewCBuilderModule.class,
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements TranslucentActivity_GeneratedInjector,
      BleMeterActivity_GeneratedInjector,
      LoginMultipleTimeAlarmActivity_GeneratedInjector,
      FunctionActivity_GeneratedInjector,
      IgnoreBatteryActivity_GeneratedInjector,
      ConnectCenterActivity_GeneratedInjector,
      MessageTranslucentActivity_GeneratedInjector,
      DriverFareListActivty_GeneratedInjector,
      MessageDetailActivity_GeneratedInjector,
      ServiceMessageActivity_GeneratedInjector,
      OrderDetailActivity_GeneratedInjector,
      OrderRecordAcitvity_GeneratedInjector,
      ReservationDetail_GeneratedInjector,
      QRcodeActivity_GeneratedInjector,
      RemarkActivity_GeneratedInjector,
      AirportReservationNotificationActivity_GeneratedInjector,
      CancelTranslucentActivity_GeneratedInjector,
      DesignationTranslucentActivity_GeneratedInjector,
      RemindTranslucentActivity_GeneratedInjector,
      ReservationNotificationActivity_GeneratedInjector,
      ReserveCheckOrderInfoActivity_GeneratedInjector,
      ReserveGetInfoActivity_GeneratedInjector,
      ReserveListActivity_GeneratedInjector,
      ReserveOrderInfoActivity_GeneratedInjector,
      RoadHailPayActivity_GeneratedInjector,
      ModifySigningActivity_GeneratedInjector,
      SigningUpdateActivity_GeneratedInjector,
      com.user.taxi.glad_driver.Tool.Alarm.TranslucentActivity_GeneratedInjector,
      OrderReceiveActivity_GeneratedInjector,
      TakePassengerActivity_GeneratedInjector,
      CurrentTakePassengerActivity_GeneratedInjector,
      InformationActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      LogoActivity_GeneratedInjector,
      DriverStoredRecordActivity_GeneratedInjector,
      LongTermCareRecordDetailActivity_GeneratedInjector,
      LongTermCareReserveListActivity_GeneratedInjector,
      ReLoginActivity_GeneratedInjector,
      EnterpriceSigningTotalFunctionsActivity_GeneratedInjector,
      SigningAuthenticationActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound as ActivityComponentBuilder by ActivityCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Created per fragment beneath its host activity's ActivityC, so fragments can use activity
   * bindings. The fragments listed among its injector interfaces are the ones it can populate.
   * DefaultViewModelFactories.FragmentEntryPoint supplies the ViewModel factory for these
   * fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BasicSettingFragment_GeneratedInjector,
      InputJobNumberFragment_GeneratedInjector,
      SignatureFragmant_GeneratedInjector,
      SignatureVerificationFragment_GeneratedInjector,
      CalculateSubsidyFragment_GeneratedInjector,
      LongTermCareReserveDetailFragment_GeneratedInjector,
      LongTermCareReserveListFragment_GeneratedInjector,
      OderReceivePageNotificationFragment_GeneratedInjector,
      TotalSignatureFragment_GeneratedInjector,
      StatisticsFragment_GeneratedInjector,
      ReserveGrabbedNotifyFragment_GeneratedInjector,
      QRcodeVerificationFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      IdCardNumberVerificationFragment_GeneratedInjector,
      SubsidyResultFragment_GeneratedInjector,
      BatteryAlarmFragment_GeneratedInjector,
      SigningAuthenticationFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached as FragmentComponentBuilder through ActivityC's FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Sibling of ActivityC under ActivityRetainedC. Its module feeds HiltViewModelFactory, which
   * reads the ViewModel factories through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Bound as ViewModelComponentBuilder by ViewModelCBuilderModule, which ActivityRetainedC
     * installs.
     */
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules and no injector interfaces, so no view is populated through it. It exists so
   * Hilt can build a view-level component under ActivityC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Bound as ViewComponentBuilder by ViewCBuilderModule, which ActivityC installs.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Like ViewC it injects nothing itself, but it sits under FragmentC, so fragment-level bindings
   * are in reach for views attached to a fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound as ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule, which FragmentC
     * installs.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
